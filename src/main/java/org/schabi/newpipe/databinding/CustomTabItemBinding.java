/*
 * Binds the custom tab item layout, whose root is a CardView, to typed fields for its background
 * card, frame, text and gradient image. Both inflate overloads end in bind, which looks up each
 * child in a fixed order and throws, naming the first one that is absent. The stroke card is not
 * looked up: bind reuses the root for it, so getRoot() and strokeCardView return the same
 * CardView.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.schabi.newpipe.R;

public final class CustomTabItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView backgroundCardView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final CardView strokeCardView;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView trendingGradient;

  private CustomTabItemBinding(@NonNull CardView rootView, @NonNull CardView backgroundCardView,
      @NonNull FrameLayout frame, @NonNull CardView strokeCardView, @NonNull TextView text,
      @NonNull ImageView trendingGradient) {
    this.rootView = rootView;
    this.backgroundCardView = backgroundCardView;
    this.frame = frame;
    this.strokeCardView = strokeCardView;
    this.text = text;
    this.trendingGradient = trendingGradient;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching happens below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      id = R.id.background_card_view;
      CardView backgroundCardView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCardView == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // The root itself is the stroke card, so it is taken by a cast rather than searched for,
      // since findChildViewById searches only the root's children.
      CardView strokeCardView = (CardView) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.trendingGradient;
      ImageView trendingGradient = ViewBindings.findChildViewById(rootView, id);
      if (trendingGradient == null) {
        break missingId;
      }

      // The root and strokeCardView arguments are the same object, and the cast throws
      // ClassCastException if the root is not a CardView.
      return new CustomTabItemBinding((CardView) rootView, backgroundCardView, frame, strokeCardView,
          text, trendingGradient);
    }
    // id holds the first missing id in lookup order: background card, frame, text, gradient. Later
    // ids are never checked once one is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
