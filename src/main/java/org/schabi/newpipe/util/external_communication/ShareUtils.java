/*
 * Builds view and send Intents and starts them as new tasks, for links, other apps and sharing.
 */
package org.schabi.newpipe.util.external_communication;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.schabi.newpipe.R;

import java.util.List;

public final class ShareUtils {
    private ShareUtils() {
    }

    /** Opens the intent in the app that handles it, outside the app's own task. */
    public static void openIntentInApp(final Context context, final Intent intent) {
        // Without FLAG_ACTIVITY_NEW_TASK, starting from a non-Activity Context such as the
        // application's throws an exception.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openUrlInBrowser(final Context context, final String url) {
        // CATEGORY_BROWSABLE restricts the choice to activities that accept links opened from a
        // browser.
        openIntentInApp(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addCategory(Intent.CATEGORY_BROWSABLE));
    }

    /** Offers the title and the content to the apps that share text; the thumbnails stay. */
    public static void shareText(final Context context, final String title, final String content,
                                 final List<String> thumbnails) {
        final Intent share = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, content);
        // The chooser appears every time, even when the user has set a default app for sharing
        // text.
        openIntentInApp(context, Intent.createChooser(share, context.getString(R.string.share)));
    }
}
