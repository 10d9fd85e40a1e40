/*
 * Gives typed access to the views of the fragment_library_no_user layout. Either inflate overload
 * builds the view tree and passes its root to bind, which finds the login button by ID and keeps
 * it with the root in a holder whose fields never change. If the button is absent, bind throws
 * instead of returning a partly filled holder.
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

public final class FragmentLibraryNoUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton login;

  private FragmentLibraryNoUserBinding(@NonNull final ConstraintLayout rootView,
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
  public static FragmentLibraryNoUserBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryNoUserBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates without attaching, even when attachToParent is true, so that parent only supplies
    // layout parameters and bind gets the layout's own root rather than parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    final View root = inflater.inflate(R.layout.fragment_library_no_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryNoUserBinding bind(@NonNull final View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.login;
      final AppCompatButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new FragmentLibraryNoUserBinding((ConstraintLayout) rootView, login);
    }
    // id still holds the ID whose lookup failed, so the message names that view, for example
    // login.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
