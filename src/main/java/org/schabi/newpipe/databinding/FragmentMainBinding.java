/*
 * Gives typed access to the fragment_main layout's tab strip and page container. Inflation creates
 * the tree, and bind looks up both views in a fixed order, stopping at the first one that is
 * missing. Every holder bind returns therefore has both mainTabLayout and pager set, next to the
 * RelativeLayout root.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.schabi.newpipe.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout mainTabLayout;

  @NonNull
  public final ViewPager2 pager;

  private FragmentMainBinding(@NonNull final RelativeLayout rootView,
      @NonNull final TabLayout mainTabLayout, @NonNull final ViewPager2 pager) {
    this.rootView = rootView;
    this.mainTabLayout = mainTabLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates detached and then adds the view by hand, so bind gets this layout's root in both
    // cases; parent must be non-null when attachToParent is true.
    final View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull final View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so if both views are missing, the error names main_tab_layout
      // and pager is never checked.
      id = R.id.main_tab_layout;
      final TabLayout mainTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTabLayout == null) {
        break missingId;
      }

      // Setting id again before each lookup is what lets the code after the block report the view
      // that actually failed.
      id = R.id.pager;
      final ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentMainBinding((RelativeLayout) rootView, mainTabLayout, pager);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
