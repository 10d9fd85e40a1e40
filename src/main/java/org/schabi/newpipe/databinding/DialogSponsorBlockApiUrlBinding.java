/*
 * Binds the SponsorBlock API URL dialog layout: a LinearLayout root holding an EditText for the
 * address and an image button for help. Both inflate overloads lead into bind, which finds the two
 * children in order and throws a NullPointerException naming the first absent one.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.schabi.newpipe.R;

public final class DialogSponsorBlockApiUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText apiUrlEdit;

  @NonNull
  public final AppCompatImageButton iconApiUrlHelp;

  private DialogSponsorBlockApiUrlBinding(@NonNull LinearLayout rootView,
      @NonNull EditText apiUrlEdit, @NonNull AppCompatImageButton iconApiUrlHelp) {
    this.rootView = rootView;
    this.apiUrlEdit = apiUrlEdit;
    this.iconApiUrlHelp = iconApiUrlHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSponsorBlockApiUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it carries no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSponsorBlockApiUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sponsor_block_api_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSponsorBlockApiUrlBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      id = R.id.api_url_edit;
      EditText apiUrlEdit = ViewBindings.findChildViewById(rootView, id);
      if (apiUrlEdit == null) {
        break missingId;
      }

      id = R.id.icon_api_url_help;
      AppCompatImageButton iconApiUrlHelp = ViewBindings.findChildViewById(rootView, id);
      if (iconApiUrlHelp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new DialogSponsorBlockApiUrlBinding((LinearLayout) rootView, apiUrlEdit,
          iconApiUrlHelp);
    }
    // Reached only by a break. If the edit field is absent, id is R.id.api_url_edit and the help
    // button is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
