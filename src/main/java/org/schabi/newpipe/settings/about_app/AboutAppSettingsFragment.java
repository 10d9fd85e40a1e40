/*
 * Builds the about screen: it looks up four preference rows, shows placeholder summaries, and
 * wires clicks that queue an update check or open an email to support. onCreate gets the view
 * model and observes its app version and licence date, writing each value into the summary of a
 * row found in onCreatePreferences. Those fields must therefore be assigned before any observed
 * value arrives. onResume retitles the toolbar when the host is a SettingsActivity.
 */
package org.schabi.newpipe.settings.about_app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;

import dagger.hilt.android.AndroidEntryPoint;

import org.schabi.newpipe.NewVersionWorker;
import org.schabi.newpipe.R;
import org.schabi.newpipe.settings.SettingsActivity;
import org.schabi.newpipe.util.external_communication.ShareUtils;

@AndroidEntryPoint
public class AboutAppSettingsFragment extends Hilt_AboutAppSettingsFragment {
    private AboutViewModel viewModel;
    Preference version_app;
    Preference subscription_period;
    Preference technical_support;


    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        addPreferencesFromResourceRegistry();

        version_app = requirePreference(R.string.version_app);
        subscription_period = requirePreference(R.string.subscription_period);
        technical_support = requirePreference(R.string.technical_support);
        Preference check_update = requirePreference(R.string.check_update);

        version_app.setSummary("Loading...");
        subscription_period.setSummary("Loading...");
        technical_support.setSummary("support@app.example");

        // Shows the toast before queueing the background check so the user gets feedback at once;
        // returning true marks the click as handled.
        check_update.setOnPreferenceClickListener(clickedPreference -> {
            Toast.makeText(
                getContext(),
                R.string.checking_updates_toast,
                Toast.LENGTH_SHORT
            ).show();
            NewVersionWorker.enqueueNewVersionCheckingWork(requireContext(), true);
            return true;
        });

        technical_support.setOnPreferenceClickListener(clickedPreference -> {
            // ACTION_SENDTO with a bare mailto: URI offers only email apps, and EXTRA_EMAIL fills
            // in the recipient.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO)
                .setData(Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL,new String[]{"support@app.example"});
            ShareUtils.openIntentInApp(requireContext(), emailIntent);
            return true;
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(AboutViewModel.class);

        // Observing with the fragment as owner ties updates to its lifecycle, so summaries change
        // only while it is active.
        viewModel.getAppVersion().observe(this, s -> version_app.setSummary(s));
        viewModel.getLicenceDate().observe(this, s -> subscription_period.setSummary(s));

    }

    @Override
    public void onResume() {
        final FragmentActivity activity = getActivity();
        // Other host activities keep their own title.
        if (activity instanceof SettingsActivity) {
            ((SettingsActivity) activity).setTitleToolbar(R.string.about_app);
        }
        super.onResume();
    }

}
