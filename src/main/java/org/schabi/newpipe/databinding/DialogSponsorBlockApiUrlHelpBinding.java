/*
 * Binds the SponsorBlock API URL help dialog layout: a LinearLayout root with a text view and a
 * privacy policy button. inflate builds the tree and passes the root to bind, which looks up both
 * children in order and throws, naming the first absent one.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.schabi.newpipe.R;

public final class DialogSponsorBlockApiUrlHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its id, R.id.api_url_edit, is the same one the API URL dialog binding types as an EditText;
   * here it is read as a TextView.
   */
  @NonNull
  public final TextView apiUrlEdit;

  @NonNull
  public final Button sponsorBlockPrivacyPolicyButton;

  private DialogSponsorBlockApiUrlHelpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView apiUrlEdit, @NonNull Button sponsorBlockPrivacyPolicyButton) {
    this.rootView = rootView;
    this.apiUrlEdit = apiUrlEdit;
    this.sponsorBlockPrivacyPolicyButton = sponsorBlockPrivacyPolicyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSponsorBlockApiUrlHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSponsorBlockApiUrlHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added below rather than by
    // the inflater.
    View root = inflater.inflate(R.layout.dialog_sponsor_block_api_url_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSponsorBlockApiUrlHelpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      id = R.id.api_url_edit;
      TextView apiUrlEdit = ViewBindings.findChildViewById(rootView, id);
      if (apiUrlEdit == null) {
        break missingId;
      }

      id = R.id.sponsor_block_privacy_policy_button;
      Button sponsorBlockPrivacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (sponsorBlockPrivacyPolicyButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new DialogSponsorBlockApiUrlHelpBinding((LinearLayout) rootView, apiUrlEdit,
          sponsorBlockPrivacyPolicyButton);
    }
    // id names the first missing view; with both children absent it is R.id.api_url_edit, because
    // the button lookup is never reached.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
