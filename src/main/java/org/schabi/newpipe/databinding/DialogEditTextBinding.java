/*
 * View binding for the dialog_edit_text layout. inflate builds the layout and hands the root to
 * bind, which looks up the one required child and throws if it is absent. The root must be a
 * FrameLayout, because bind casts it to one.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.schabi.newpipe.views.NewPipeEditText;

import org.schabi.newpipe.R;

/**
 * Binds R.layout.dialog_edit_text, a dialog's one text field.
 */
public final class DialogEditTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NewPipeEditText dialogEditText;

  private DialogEditTextBinding(@NonNull final FrameLayout rootView,
      @NonNull final NewPipeEditText dialogEditText) {
    this.rootView = rootView;
    this.dialogEditText = dialogEditText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates unattached and adds the view afterwards, so the binding is built the same way
    // either way; attachToParent true with a null parent throws NullPointerException in addView.
    final View root = inflater.inflate(R.layout.dialog_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTextBinding bind(@NonNull final View rootView) {
    int id;
    // The labelled block lets a failed lookup jump straight to the error below, with id still
    // naming the view that was missing.
    missingId: {
      id = R.id.dialogEditText;
      final NewPipeEditText dialogEditText = ViewBindings.findChildViewById(rootView, id);
      if (dialogEditText == null) {
        break missingId;
      }

      return new DialogEditTextBinding((FrameLayout) rootView, dialogEditText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
