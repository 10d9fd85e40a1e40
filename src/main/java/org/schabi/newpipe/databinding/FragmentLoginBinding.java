/*
 * Gives typed access to the views of the fragment_login layout. Inflation builds the tree and
 * hands its root to bind, which finds the web_view WebView and keeps it with the RelativeLayout
 * root. The only way bind fails is by throwing, so every holder it returns has a non-null webView.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.schabi.newpipe.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView webView;

  private FragmentLoginBinding(@NonNull final RelativeLayout rootView,
      @NonNull final WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates detached so bind always receives this layout's root; when attachToParent is true,
    // the view is added to parent afterwards, and parent must then be non-null.
    final View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull final View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.web_view;
      // Searches the children of rootView by ID; a null result means the layout has no view with
      // the web_view ID.
      final WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentLoginBinding((RelativeLayout) rootView, webView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
