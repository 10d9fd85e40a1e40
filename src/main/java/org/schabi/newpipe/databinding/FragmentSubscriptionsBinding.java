/*
 * Gives typed access to the fragment_subscriptions layout, whose one required view is a
 * FragmentContainerView meant to hold a child fragment. Inflation passes the new root to bind,
 * which finds that container by ID and wraps it with the ConstraintLayout root. If the container
 * is missing, bind throws a NullPointerException that names its ID.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.schabi.newpipe.R;

public final class FragmentSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView subscriptionsFragmentHolder;

  private FragmentSubscriptionsBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FragmentContainerView subscriptionsFragmentHolder) {
    this.rootView = rootView;
    this.subscriptionsFragmentHolder = subscriptionsFragmentHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates detached so bind gets this layout's root rather than parent; the view is attached
    // by hand afterwards only when asked, and parent must then be non-null.
    final View root = inflater.inflate(R.layout.fragment_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionsBinding bind(@NonNull final View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById searches the views below rootView, so the holder must be found inside
      // this layout for the lookup to succeed.
      id = R.id.subscriptions_fragment_holder;
      final FragmentContainerView subscriptionsFragmentHolder =
              ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsFragmentHolder == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new FragmentSubscriptionsBinding((ConstraintLayout) rootView,
              subscriptionsFragmentHolder);
    }
    // id still holds subscriptions_fragment_holder here, because it is the only lookup made in the
    // block.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
