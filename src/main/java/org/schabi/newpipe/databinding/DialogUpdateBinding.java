/*
 * View binding for dialog_update. inflate builds the layout, and bind finds the close, download
 * and info views in that order inside the LinearLayout root. The search stops at the first view
 * that is absent and throws a NullPointerException naming its resource.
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
 * Binds R.layout.dialog_update: the new version's text and its two buttons.
 */
public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final Button download;

  @NonNull
  public final TextView info;

  private DialogUpdateBinding(@NonNull final LinearLayout rootView,
      @NonNull final Button close,
      @NonNull final Button download,
      @NonNull final TextView info) {
    this.rootView = rootView;
    this.close = close;
    this.download = download;
    this.info = info;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated unattached and added by hand; with attachToParent true, parent must not be null or
    // addView throws.
    final View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull final View rootView) {
    int id;
    // id is set before each lookup so that after a break it names the first view not found; with
    // close present and download absent, for example, the message names R.id.download.
    missingId: {
      id = R.id.close;
      final Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      id = R.id.download;
      final Button download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }
      id = R.id.info;
      final TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new DialogUpdateBinding((LinearLayout) rootView, close, download, info);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
