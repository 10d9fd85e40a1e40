/*
 * Wraps a layout whose only view is its root, a CheckedTextView, so the binding exposes nothing
 * but getRoot and does no child lookups.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.schabi.newpipe.R;

/**
 * Binds R.layout.item_notification_config, whose root is the checkable row itself.
 */
public final class ItemNotificationConfigBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  private ItemNotificationConfigBinding(@NonNull final CheckedTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationConfigBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationConfigBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so that the returned view is the CheckedTextView itself. Attaching is
    // done separately by addView, which needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.item_notification_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationConfigBinding bind(@NonNull final View rootView) {
    // Checked by hand because the annotation is not enforced at run time. The cast below throws
    // ClassCastException if the root is not a CheckedTextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemNotificationConfigBinding((CheckedTextView) rootView);
  }
}
