/*
 * Gives typed access to the info_dialog layout: a title TextView and an included toolbar layout
 * under a RelativeLayout root. bind looks up the title, then the root view of the included
 * toolbar, and hands that view to ToolbarLayoutBinding.bind. The toolbar binding is then held as a
 * nested field, so its views are reached through toolbarLayout.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.schabi.newpipe.R;

public final class InfoDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  private InfoDialogBinding(@NonNull final RelativeLayout rootView, @NonNull final TextView title,
      @NonNull final ToolbarLayoutBinding toolbarLayout) {
    this.rootView = rootView;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates detached so bind gets this layout's root; when attachToParent is true, parent must
    // be non-null because addView is then called on it.
    final View root = inflater.inflate(R.layout.info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoDialogBinding bind(@NonNull final View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // The toolbar is found as a plain View, because the included layout has its own binding
      // class that resolves its inner views.
      final View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // This nested bind can throw for views missing inside the toolbar layout; that error comes
      // from ToolbarLayoutBinding, not from the catch-all code below.
      final ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

      // The cast expects the layout's root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new InfoDialogBinding((RelativeLayout) rootView, title, binding_toolbarLayout);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
