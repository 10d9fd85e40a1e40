/*
 * Holds typed references to the views of the library layout so that callers do not need to look
 * them up. inflate builds the view tree and passes it to bind. bind looks up every required child
 * by id in a fixed order and wraps the two included empty-state layouts in their own bindings.
 * Only then does it call the private constructor, so a layout that lacks any of these ids fails at
 * bind time instead of at first use. getRoot returns the FrameLayout that holds the whole tree.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.schabi.newpipe.R;

/**
 * Binds R.layout.fragment_content_library, the signed-in library: its rows, counts and buttons.
 */
public final class FragmentContentLibraryBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts the given root to FrameLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton downloadButton;

  /**
   * This is a binding of an included layout, not a plain view. bind wraps the child found under
   * history_empty_state_view with EmptyStateViewBinding.bind, so its inner views are reached
   * through this field.
   */
  @NonNull
  public final EmptyStateViewBinding historyEmptyStateView;

  @NonNull
  public final AppCompatButton historySeeAll;

  @NonNull
  public final AppCompatButton likedButton;

  @NonNull
  public final TextView likedCount;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final AppCompatButton playlistSeeAll;

  @NonNull
  public final EmptyStateViewBinding playlistsEmptyStateView;

  @NonNull
  public final NestedScrollView scrollBar;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final AppCompatButton watchLaterButton;

  @NonNull
  public final TextView watchLaterCount;

  /**
   * Only bind calls this, and only after every lookup has returned a view, which is why each field
   * can be declared non-null.
   */
  private FragmentContentLibraryBinding(@NonNull final FrameLayout rootView,
      @NonNull final AppCompatButton downloadButton,
      @NonNull final EmptyStateViewBinding historyEmptyStateView,
      @NonNull final AppCompatButton historySeeAll,
      @NonNull final AppCompatButton likedButton,
      @NonNull final TextView likedCount,
      @NonNull final ProgressBar loadingProgressBar,
      @NonNull final AppCompatButton playlistSeeAll,
      @NonNull final EmptyStateViewBinding playlistsEmptyStateView,
      @NonNull final NestedScrollView scrollBar,
      @NonNull final SwipeRefreshLayout swiperefresh,
      @NonNull final AppCompatButton watchLaterButton,
      @NonNull final TextView watchLaterCount) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.historyEmptyStateView = historyEmptyStateView;
    this.historySeeAll = historySeeAll;
    this.likedButton = likedButton;
    this.likedCount = likedCount;
    this.loadingProgressBar = loadingProgressBar;
    this.playlistSeeAll = playlistSeeAll;
    this.playlistsEmptyStateView = playlistsEmptyStateView;
    this.scrollBar = scrollBar;
    this.swiperefresh = swiperefresh;
    this.watchLaterButton = watchLaterButton;
    this.watchLaterCount = watchLaterCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentLibraryBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentLibraryBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false even when attaching, so the result is the inflated root itself and not
    // the parent, while the parent's layout params still apply. The addView below does the
    // attaching, so with attachToParent true the parent must be non-null.
    final View root = inflater.inflate(R.layout.fragment_content_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentLibraryBinding bind(@NonNull final View rootView) {
    // Holds the id being looked up. Each step sets it before its lookup, so after a break it still
    // names the first view that was not found.
    int id;
    // Labeled block: any missing view jumps past the return to the error code below, so the
    // constructor only ever receives a full set of views.
    missingId: {
      id = R.id.download_button;
      final AppCompatButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }
      id = R.id.history_empty_state_view;
      // The included layout is first fetched as a plain View. Only a view that was found is passed
      // to EmptyStateViewBinding.bind, which runs its own checks on the inner views.
      final View historyEmptyStateViewView = ViewBindings.findChildViewById(rootView, id);
      if (historyEmptyStateViewView == null) {
        break missingId;
      }
      final EmptyStateViewBinding historyEmptyStateView = EmptyStateViewBinding.bind(historyEmptyStateViewView);
      id = R.id.history_see_all;
      final AppCompatButton historySeeAll = ViewBindings.findChildViewById(rootView, id);
      if (historySeeAll == null) {
        break missingId;
      }
      id = R.id.liked_button;
      final AppCompatButton likedButton = ViewBindings.findChildViewById(rootView, id);
      if (likedButton == null) {
        break missingId;
      }
      id = R.id.liked_count;
      final TextView likedCount = ViewBindings.findChildViewById(rootView, id);
      if (likedCount == null) {
        break missingId;
      }
      id = R.id.loading_progress_bar;
      final ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }
      id = R.id.playlist_see_all;
      final AppCompatButton playlistSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (playlistSeeAll == null) {
        break missingId;
      }
      id = R.id.playlists_empty_state_view;
      final View playlistsEmptyStateViewView = ViewBindings.findChildViewById(rootView, id);
      if (playlistsEmptyStateViewView == null) {
        break missingId;
      }
      final EmptyStateViewBinding playlistsEmptyStateView = EmptyStateViewBinding.bind(playlistsEmptyStateViewView);
      id = R.id.scroll_bar;
      final NestedScrollView scrollBar = ViewBindings.findChildViewById(rootView, id);
      if (scrollBar == null) {
        break missingId;
      }
      id = R.id.swiperefresh;
      final SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }
      id = R.id.watch_later_button;
      final AppCompatButton watchLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (watchLaterButton == null) {
        break missingId;
      }
      id = R.id.watch_later_count;
      final TextView watchLaterCount = ViewBindings.findChildViewById(rootView, id);
      if (watchLaterCount == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have succeeded.
      return new FragmentContentLibraryBinding((FrameLayout) rootView, downloadButton, historyEmptyStateView, historySeeAll, likedButton, likedCount, loadingProgressBar, playlistSeeAll, playlistsEmptyStateView, scrollBar, swiperefresh, watchLaterButton, watchLaterCount);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // message shows which view the layout lacks, for example the one for R.id.liked_count.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
