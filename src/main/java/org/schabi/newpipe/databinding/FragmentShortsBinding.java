/*
 * Gives typed access to the fragment_shorts layout: a container for a child fragment, a
 * FrameLayout and a ViewPager2 under a ConstraintLayout root. Inflation builds the tree, and bind
 * then checks the three IDs one after another, leaving the labelled block at the first one that is
 * absent. The code after the block turns the ID held at that moment into a resource name and
 * throws, so a returned holder always has all three views.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import org.schabi.newpipe.R;

public final class FragmentShortsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView shortsCommentsFragmentContainer;

  @NonNull
  public final FrameLayout shortsContainerView;

  @NonNull
  public final ViewPager2 shortsViewPager;

  private FragmentShortsBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FragmentContainerView shortsCommentsFragmentContainer,
      @NonNull final FrameLayout shortsContainerView, @NonNull final ViewPager2 shortsViewPager) {
    this.rootView = rootView;
    this.shortsCommentsFragmentContainer = shortsCommentsFragmentContainer;
    this.shortsContainerView = shortsContainerView;
    this.shortsViewPager = shortsViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates detached so bind works on this layout's own root; when attachToParent is true, the
    // view is added to parent afterwards, so parent must not be null then.
    final View root = inflater.inflate(R.layout.fragment_shorts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortsBinding bind(@NonNull final View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The three IDs are checked in a fixed order: the comments container, then the container
      // view, then the pager. When several are missing, only the first of them is reported.
      id = R.id.shortsCommentsFragmentContainer;
      final FragmentContainerView shortsCommentsFragmentContainer =
              ViewBindings.findChildViewById(rootView, id);
      if (shortsCommentsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.shortsContainerView;
      final FrameLayout shortsContainerView = ViewBindings.findChildViewById(rootView, id);
      if (shortsContainerView == null) {
        break missingId;
      }

      // The pager's ID is written in snake case while the other two are camel case; each ID must
      // match the layout exactly as written, or the lookup returns null.
      id = R.id.shorts_view_pager;
      final ViewPager2 shortsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (shortsViewPager == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new FragmentShortsBinding((ConstraintLayout) rootView, shortsCommentsFragmentContainer,
              shortsContainerView, shortsViewPager);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
