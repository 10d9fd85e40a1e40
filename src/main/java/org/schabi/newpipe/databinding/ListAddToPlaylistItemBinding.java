/*
 * Gives typed access to the list_add_to_playlist_item row: a CheckBox and a NewPipeTextView title
 * inside a LinearLayout root. bind checks the two views by ID in order and throws, naming the
 * first one that is missing. The root also serves as itemRoot, so the holder keeps the same
 * LinearLayout in two fields.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.schabi.newpipe.R;
import org.schabi.newpipe.views.NewPipeTextView;

public final class ListAddToPlaylistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final NewPipeTextView itemTitleView;

  private ListAddToPlaylistItemBinding(@NonNull final LinearLayout rootView,
      @NonNull final CheckBox checkbox, @NonNull final LinearLayout itemRoot,
      @NonNull final NewPipeTextView itemTitleView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.itemRoot = itemRoot;
    this.itemTitleView = itemTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAddToPlaylistItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAddToPlaylistItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates detached so bind receives this row's own root; when attachToParent is true, parent
    // must be non-null because addView is called on it.
    final View root = inflater.inflate(R.layout.list_add_to_playlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAddToPlaylistItemBinding bind(@NonNull final View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.checkbox;
      // The checkbox is checked first, so if both it and the title are missing, the error names
      // checkbox.
      final CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // itemRoot is the root itself, not a child lookup, so it can never be missing and leaves id
      // unchanged; it is the same object as rootView.
      final LinearLayout itemRoot = (LinearLayout) rootView;

      id = R.id.itemTitleView;
      // The lookup returns whatever view carries itemTitleView; it must be a NewPipeTextView in
      // the layout, or the assignment fails with a ClassCastException.
      final NewPipeTextView itemTitleView = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleView == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ListAddToPlaylistItemBinding((LinearLayout) rootView, checkbox, itemRoot,
              itemTitleView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
