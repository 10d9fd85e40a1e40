/*
 * Binds the add-to-playlist dialog layout, rooted in a RelativeLayout, to typed fields for its
 * title, list, edit field, button, progress indicator and their containers. inflate builds the
 * tree from R.layout.dialog_add_to_playlist and passes the root to bind, and bind can also wrap a
 * tree the caller has already inflated. Every child must be present: bind checks seven ids in a
 * fixed order and throws on the first absent one, so a returned binding never holds a null field.
 * The object keeps only the references it was given.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import org.schabi.newpipe.R;
import org.schabi.newpipe.views.NewPipeEditText;

public final class DialogAddToPlaylistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton button;

  /**
   * Typed as NewPipeEditText, so the view carrying this id in the layout must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final NewPipeEditText dialogEditText;

  @NonNull
  public final CardView editLayout;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final ConstraintLayout layoutList;

  @NonNull
  public final CircularProgressIndicator loadingProgressBar;

  @NonNull
  public final TextView title;

  private DialogAddToPlaylistBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton button, @NonNull NewPipeEditText dialogEditText,
      @NonNull CardView editLayout, @NonNull RecyclerView itemsList,
      @NonNull ConstraintLayout layoutList, @NonNull CircularProgressIndicator loadingProgressBar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.dialogEditText = dialogEditText;
    this.editLayout = editLayout;
    this.itemsList = itemsList;
    this.layoutList = layoutList;
    this.loadingProgressBar = loadingProgressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument here is always false; when attachToParent is true the root is added
    // below instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_to_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddToPlaylistBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      id = R.id.button;
      // findChildViewById returns its result cast to the declared type. A view with this id but of
      // another class therefore throws ClassCastException at this assignment instead of reaching
      // the missing-view branch.
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.dialogEditText;
      NewPipeEditText dialogEditText = ViewBindings.findChildViewById(rootView, id);
      if (dialogEditText == null) {
        break missingId;
      }

      id = R.id.editLayout;
      CardView editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.items_list;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.layoutList;
      ConstraintLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      CircularProgressIndicator loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogAddToPlaylistBinding((RelativeLayout) rootView, button, dialogEditText,
          editLayout, itemsList, layoutList, loadingProgressBar, title);
    }
    // id is left at the failing lookup, and getResourceName turns it into the full resource name;
    // if layoutList were absent, the message would end with the name of R.id.layoutList.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
