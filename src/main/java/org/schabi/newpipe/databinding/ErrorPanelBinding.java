/*
 * View binding for error_panel. inflate builds the layout and passes its root to bind, which
 * fetches the action button and then the message view from the LinearLayout root. The first child
 * not found ends the search, and its resource name goes into a NullPointerException. A layout
 * change that drops or renames either id therefore fails at bind time rather than later.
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

/**
 * Binds R.layout.error_panel: the error's message and the retry button.
 */
public final class ErrorPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button errorActionButton;

  @NonNull
  public final TextView errorMessageView;

  private ErrorPanelBinding(@NonNull final LinearLayout rootView,
      @NonNull final Button errorActionButton, @NonNull final TextView errorMessageView) {
    this.rootView = rootView;
    this.errorActionButton = errorActionButton;
    this.errorMessageView = errorMessageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorPanelBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorPanelBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Built unattached, then added to parent only when asked; a null parent with attachToParent
    // true throws on addView.
    final View root = inflater.inflate(R.layout.error_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorPanelBinding bind(@NonNull final View rootView) {
    int id;
    // Breaking out leaves id on the view that was missing; if the button exists but
    // error_message_view does not, the message names error_message_view.
    missingId: {
      id = R.id.error_action_button;
      final Button errorActionButton = ViewBindings.findChildViewById(rootView, id);
      if (errorActionButton == null) {
        break missingId;
      }

      id = R.id.error_message_view;
      final TextView errorMessageView = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageView == null) {
        break missingId;
      }

      return new ErrorPanelBinding((LinearLayout) rootView, errorActionButton, errorMessageView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
