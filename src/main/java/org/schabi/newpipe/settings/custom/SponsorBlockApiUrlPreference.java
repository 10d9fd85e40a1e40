/*
 * A preference row that, on click, opens a dialog for editing a stored SponsorBlock API URL. The
 * text field starts from the saved value, and the soft keyboard is requested when it gains focus.
 * A help icon opens a second dialog with a link to the privacy policy and a button that copies the
 * default URL into the field. The dialog's OK button writes the field text to shared preferences
 * under this preference's key, then notifies the change listener.
 */
package org.schabi.newpipe.settings.custom;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import org.schabi.newpipe.R;

public class SponsorBlockApiUrlPreference extends Preference {

    public SponsorBlockApiUrlPreference(final Context context,
                                        final AttributeSet attrs,
                                        final int defStyleAttr,
                                        final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SponsorBlockApiUrlPreference(final Context context,
                                        final AttributeSet attrs,
                                        final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SponsorBlockApiUrlPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SponsorBlockApiUrlPreference(final Context context) {
        super(context);
    }

    @Override
    protected void onClick() {
        super.onClick();
        final View dialogView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_sponsor_block_api_url, null);
        final EditText editText = dialogView.findViewById(R.id.api_url_edit);
        // With no stored value the default is null, and setText(null) leaves the field empty.
        editText.setText(getSharedPreferences().getString(getKey(), null));

        // The listener is attached before requestFocus so that the first focus also triggers it.
        // Posting defers the keyboard request until the view has processed the focus change.
        editText.setOnFocusChangeListener((v, hasFocus) -> editText.post(() -> {
            final InputMethodManager imm =
                    (InputMethodManager) getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }));
        editText.requestFocus();

        final View helpIcon = dialogView.findViewById(R.id.icon_api_url_help);
        // Each tap on the help icon inflates and shows a new dialog stacked over the edit dialog.
        helpIcon.setOnClickListener(view -> {
            final Uri privacyPolicy = Uri.parse(getContext()
                    .getString(R.string.sponsor_block_privacy_policy_url));
            final View privacyDialogView = LayoutInflater.from(getContext())
                    .inflate(R.layout.dialog_sponsor_block_api_url_help, null);
            privacyDialogView.findViewById(R.id.sponsor_block_privacy_policy_button)
                    .setOnClickListener(button -> {
                final Intent policy = new Intent(Intent.ACTION_VIEW, privacyPolicy);
                getContext().startActivity(policy);
            });
            // "Use Official" only fills the edit field and saves nothing. The URL is stored only
            // if the user then presses OK.
            final AlertDialog privacyDialog = new AlertDialog.Builder(getContext())
                    .setView(privacyDialogView)
                    .setPositiveButton("Use Official",
                            (dialog, w) -> {
                                editText.setText(getContext()
                                        .getString(R.string.sponsor_block_default_api_url));
                                dialog.dismiss();
                            })
                    .setNeutralButton("Close",
                            (dialog, w) -> dialog.dismiss())
                    .create();
            privacyDialog.show();
        });

        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(dialogView)
                .setTitle(getContext().getString(R.string.sponsor_block_api_url_title))
                .setPositiveButton("OK", (dialog1, which) -> {
                    final String newValue = editText.getText().toString();
                    final SharedPreferences.Editor editor = getPreferenceManager()
                            .getSharedPreferences().edit();
                    editor.putString(getKey(), newValue);
                    editor.apply();
                    callChangeListener(newValue);
                    dialog1.dismiss();
                })
                .setNegativeButton("Cancel",
                        (dialog1, which) -> dialog1.cancel())
                .create();
        dialog.show();
    }

}
