/*
 * Gives typed access to the fragment_subscriptions_no_user layout, which needs one login button
 * under a ConstraintLayout root. Inflation builds the tree and bind finds the button by ID,
 * returning a holder with fields that never change. If the button is absent, bind throws instead
 * of returning a holder.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.schabi.newpipe.R;

public final class FragmentSubscriptionsNoUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton login;

  private FragmentSubscriptionsNoUserBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatButton login) {
    this.rootView = rootView;
    this.login = login;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionsNoUserBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionsNoUserBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates detached so bind always sees this layout's root; when attachToParent is true,
    // parent must not be null, because the view is added to it afterwards.
    final View root = inflater.inflate(R.layout.fragment_subscriptions_no_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionsNoUserBinding bind(@NonNull final View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Uses the same login ID as the library no-user layout; the lookup only searches below
      // rootView, so the two layouts do not clash.
      id = R.id.login;
      final AppCompatButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new FragmentSubscriptionsNoUserBinding((ConstraintLayout) rootView, login);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
