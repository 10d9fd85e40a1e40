/*
 * Binds a layout that is used only through its LinearLayout root. No child views are looked up, so
 * bind only checks for null and casts.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.schabi.newpipe.R;

/**
 * Binds R.layout.toolbar_search_layout, the toolbar's search container.
 */
public final class ToolbarSearchLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ToolbarSearchLayoutBinding(@NonNull final LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSearchLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSearchLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root. With attachToParent
    // true, addView attaches it, and the parent must not be null.
    final View root = inflater.inflate(R.layout.toolbar_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSearchLayoutBinding bind(@NonNull final View rootView) {
    // The annotation is not checked at run time, so a null root is rejected here with a
    // NullPointerException that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ToolbarSearchLayoutBinding((LinearLayout) rootView);
  }
}
