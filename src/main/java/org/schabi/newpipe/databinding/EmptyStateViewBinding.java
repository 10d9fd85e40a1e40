/*
 * View binding whose whole layout is a single TextView, so bind only casts the root and looks up
 * no children.
 */
package org.schabi.newpipe.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds R.layout.empty_state_view, the text shown where a list has nothing.
 */
public final class EmptyStateViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private EmptyStateViewBinding(@NonNull final TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateViewBinding bind(@NonNull final View rootView) {
    // A root that is not a TextView fails here with ClassCastException.
    return new EmptyStateViewBinding((TextView) rootView);
  }
}
