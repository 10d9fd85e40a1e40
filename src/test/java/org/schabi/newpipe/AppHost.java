/*
 * main stores the start choice and the graphics mode in system properties, runs the single test
 * method through JUnitCore and turns the result into the exit code. run points the app's
 * preferences at three local servers and starts the chosen activity. For that activity and each
 * one it starts next, run waits for requests, prints the view tree and captures a screenshot. dump
 * and screenshot do the printing and the capturing.
 */
package org.schabi.newpipe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.schabi.newpipe.stubs.LicenceServer;
import org.schabi.newpipe.stubs.UpdateServer;
import org.schabi.newpipe.stubs.VideoSiteServer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app without a device: main() runs this class through JUnit, so Robolectric hosts the
 * manifest's launcher activity with the stand-in servers on 127.0.0.1. It prints each screen that
 * opens with its texts and, where native graphics loads (x86), saves a screenshot of it.
 * With the argument "main" it starts the main screen, which lies behind the licence gate.
 * Not named *Test, so Surefire does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    /**
     * matches needs the whole string: "amd64" and "x86_64" pass, while "aarch64" or a missing
     * property ("") fail, and screenshots are then skipped.
     */
    private static final boolean NATIVE_GRAPHICS =
            System.getProperty("os.arch", "").matches("amd64|x86_64");

    /** Robolectric runs the test in its own class loader: the choice goes by a property. */
    private static final String START = "app.start";

    public static void main(final String[] args) {
        // Any first argument other than "main" behaves like the default "launcher".
        System.setProperty(START, args.length > 0 ? args[0] : "launcher");
        if (NATIVE_GRAPHICS) {
            // Set before the run, so Robolectric sees it when the test starts.
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        // JUnitCore runs in this JVM; failure traces go to stderr, and the exit code is 0 only
        // when every test passed.
        final Result result = new JUnitCore().run(AppHost.class);
        for (final Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Try-with-resources closes the three servers, in reverse order, once the activity chain
        // ends or an exception escapes.
        try (LicenceServer licence = new LicenceServer();
             VideoSiteServer site = new VideoSiteServer();
             UpdateServer update = new UpdateServer(2, "0.2.0")) {
            final Context context = RuntimeEnvironment.getApplication();
            // commit writes synchronously before any activity starts, so the app reads the local
            // URLs on its first lookup.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(context.getString(R.string.licence_api_url_key), licence.baseUrl())
                    .putString(context.getString(R.string.video_site_url_key), site.baseUrl())
                    .putString(context.getString(R.string.update_url_key), update.url())
                    .commit();
            System.out.println("licence stand-in: " + licence.baseUrl());
            System.out.println("video site stand-in: " + site.baseUrl());
            System.out.println("update stand-in: " + update.url());

            // getLaunchIntentForPackage returns null when no launcher activity is declared, and
            // the loop then never runs.
            Intent intent = "main".equals(System.getProperty(START)) ? new Intent(context, MainActivity.class)
                    : context.getPackageManager().getLaunchIntentForPackage(
                            context.getPackageName());
            int screen = 0;
            while (intent != null) {
                // setup drives the activity through create, start, resume and becoming visible;
                // the component must name a class that extends Activity, or asSubclass throws
                // ClassCastException.
                final Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(
                                Activity.class), intent).setup().get();
                // lets the screen's first requests come back
                for (int i = 0; i < 100; i++) {
                    // idle runs the tasks queued on the paused main looper, and the sleep gives
                    // background threads time to post results: 100 rounds of 20 ms make at least 2
                    // seconds per screen.
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
                System.out.println("== " + activity.getClass().getSimpleName());
                final View root = activity.getWindow().getDecorView();
                dump(root, "");
                // screen counts from 0, so files are named screen-0-ClassName.png,
                // screen-1-ClassName.png and so on, in the order the activities opened.
                screenshot(root, new File("target/screenshots/screen-" + screen++ + "-"
                        + activity.getClass().getSimpleName() + ".png"));
                // getNextStartedActivity takes the oldest Intent this activity started and removes
                // it; null ends the chain.
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static void screenshot(final View view, final File out) throws Exception {
        if (!NATIVE_GRAPHICS) {
            return;
        }
        // ARGB_8888 keeps four bytes per pixel, with full color and alpha.
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // getAbsoluteFile gives a relative path a parent directory to create; mkdirs does nothing
        // when that directory already exists.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot -> " + out.getAbsolutePath());
    }

    private static void dump(final View v, final String indent) {
        // A view that is INVISIBLE or GONE is left out together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Resource ids carry a nonzero top byte: for example, 0x7f0a0012 >>> 24 is 0x7f. Ids made
        // by View.generateViewId stay below 0x01000000, and getResourceEntryName would throw for
        // them, so those views print without a name.
        System.out.println(indent + v.getClass().getSimpleName()
                + (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "")
                + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
        if (v instanceof ViewGroup) {
            final ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Each level indents its children by two more spaces.
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
