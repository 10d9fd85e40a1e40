/*
 * Binds the bottom navigation item layout to typed references for its card, icon and text
 * children. inflate builds the view tree from R.layout.bottom_nav_item and passes its root to
 * bind, which looks the children up and wraps them, with the LinearLayout root, in one immutable
 * object. Callers can either inflate a fresh tree or bind one that already exists. Both paths end
 * in bind, so a missing child fails the same way in each.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.schabi.newpipe.R;

public final class BottomNavItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private BottomNavItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the root is added by hand below, so passing
    // attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_nav_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a LinearLayout.
      return new BottomNavItemBinding((LinearLayout) rootView, cardView, icon, text);
    }
    // This is reached only through a break. id holds the first id found missing, in the order
    // card, icon, text, so a tree lacking both the icon and the text reports the icon.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
