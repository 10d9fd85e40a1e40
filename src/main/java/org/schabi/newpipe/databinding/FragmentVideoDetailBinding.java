/*
 * Collects typed references to the views of the fragment_video_detail layout so callers can reach
 * them as fields instead of repeating id lookups. The static inflate methods inflate that layout
 * and hand its root to bind. bind looks up each child by id, stops at the first required view that
 * is missing and throws with that view's resource name, and otherwise passes every reference to
 * the private constructor. Two container views are optional and may be null, the included error
 * panel is wrapped in its own ErrorPanelBinding, and videoItemDetail is the root view itself. Once
 * built, the binding holds final references and exposes the root through getRoot.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

import org.schabi.newpipe.R;
import org.schabi.newpipe.views.AnimatedProgressBar;
import org.schabi.newpipe.views.NewPipeTextView;

/**
 * Implements ViewBinding so the root is reachable through getRoot. Because the constructor is
 * private, instances come only from bind. A binding keeps every view it references reachable for
 * as long as the caller holds it.
 */
public final class FragmentVideoDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout: the same object bind receives, cast to FrameLayout. A root of any
   * other class makes that cast in bind throw ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatButton channelSubscribeButton;

  @NonNull
  public final ImageView commentsClose;

  @NonNull
  public final RelativeLayout commentsContentRootLayout;

  @NonNull
  public final FragmentContainerView commentsFragmentContainer;

  @NonNull
  public final FragmentContainerView descriptionFragmentContainer;

  @NonNull
  public final LinearLayout detailContentRootHiding;

  @NonNull
  public final RelativeLayout detailContentRootLayout;

  @NonNull
  public final LinearLayout detailControlPanel;

  /**
   * First of eight consecutive NewPipeTextView fields (detailControlsBackground through
   * detailControlsShare). The constructor parameters for these share a type, so swapping two of
   * them in bind's final call would still compile.
   */
  @NonNull
  public final NewPipeTextView detailControlsBackground;

  @NonNull
  public final NewPipeTextView detailControlsCrashThePlayer;

  @NonNull
  public final NewPipeTextView detailControlsDownload;

  @NonNull
  public final NewPipeTextView detailControlsOpenInBrowser;

  @NonNull
  public final NewPipeTextView detailControlsPlayWithKodi;

  @NonNull
  public final NewPipeTextView detailControlsPlaylistAppend;

  @NonNull
  public final NewPipeTextView detailControlsPopup;

  @NonNull
  public final NewPipeTextView detailControlsShare;

  @NonNull
  public final NewPipeTextView detailDurationView;

  /**
   * Held as a plain View, so bind applies no narrower cast and accepts any view class under this
   * id; only its absence fails.
   */
  @NonNull
  public final View detailMainContent;

  @NonNull
  public final View detailMetaInfoSeparator;

  @NonNull
  public final NewPipeTextView detailMetaInfoTextView;

  @NonNull
  public final NewPipeTextView detailPositionView;

  /**
   * A ConstraintLayout found below the root, not the root itself, which is always the FrameLayout
   * passed to bind.
   */
  @NonNull
  public final ConstraintLayout detailRoot;

  @NonNull
  public final LinearLayout detailSecondaryControlPanel;

  @NonNull
  public final NewPipeTextView detailSubChannelTextView;

  /**
   * ShapeableImageView, like detailUploaderThumbnailView; bind requires this exact class (or a
   * subclass) under the id, or the assignment cast fails.
   */
  @NonNull
  public final ShapeableImageView detailSubChannelThumbnailView;

  @NonNull
  public final ImageView detailThumbnailImageView;

  @NonNull
  public final ImageView detailThumbnailPlayButton;

  @NonNull
  public final FrameLayout detailThumbnailRootLayout;

  @NonNull
  public final NewPipeTextView detailThumbsDisabledView;

  @NonNull
  public final NewPipeTextView detailThumbsDownCountView;

  @NonNull
  public final ImageView detailThumbsDownImgView;

  @NonNull
  public final NewPipeTextView detailThumbsUpCountView;

  @NonNull
  public final ImageView detailThumbsUpImgView;

  @NonNull
  public final FrameLayout detailTitleRootLayout;

  @NonNull
  public final ImageView detailToggleSecondaryControlsView;

  @NonNull
  public final LinearLayout detailUploaderRootLayout;

  @NonNull
  public final NewPipeTextView detailUploaderTextView;

  @NonNull
  public final ShapeableImageView detailUploaderThumbnailView;

  @NonNull
  public final NewPipeTextView detailVideoTitleView;

  @NonNull
  public final NewPipeTextView detailViewCountView;

  @NonNull
  public final RelativeLayout detailsPanel;

  /**
   * Not a single view but the binding for the included panel. bind first requires a view with
   * R.id.error_panel and then passes it to ErrorPanelBinding.bind, so the panel's own child
   * lookups happen inside that call.
   */
  @NonNull
  public final ErrorPanelBinding errorPanel;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @Nullable
  public final FragmentContainerView otherVideoFragmentContainer;

  @NonNull
  public final LinearLayout overlayButtonsLayout;

  @NonNull
  public final NewPipeTextView overlayChannelTextView;

  @NonNull
  public final ImageButton overlayCloseButton;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final LinearLayout overlayMetadataLayout;

  @NonNull
  public final ImageButton overlayPlayPauseButton;

  @NonNull
  public final ImageButton overlayPlayQueueButton;

  /**
   * Typed ImageButton like the three other overlay buttons before it. ImageButton is a subclass of
   * ImageView, so the ImageView API is available as well.
   */
  @NonNull
  public final ImageButton overlayThumbnail;

  @NonNull
  public final NewPipeTextView overlayTitleTextView;

  /**
   * One of six AppCompatButton fields named player*. Each is required, so a layout lacking any one
   * of them makes bind fail as a whole rather than leave that field empty.
   */
  @NonNull
  public final AppCompatButton playerBackgroundBtn;

  @NonNull
  public final AppCompatButton playerDislikeBtn;

  @NonNull
  public final AppCompatButton playerDownloadBtn;

  @NonNull
  public final AppCompatButton playerLikeBtn;

  /**
   * Typed CardView, the class bind expects under R.id.player_open_comments_btn, so callers get the
   * CardView API rather than a Button's.
   */
  @NonNull
  public final CardView playerOpenCommentsBtn;

  @NonNull
  public final FrameLayout playerPlaceholder;

  @NonNull
  public final AppCompatButton playerPlaylistBtn;

  @NonNull
  public final AppCompatButton playerWindowBtn;

  /**
   * An AnimatedProgressBar from the app's own views package. bind checks only its presence and
   * type.
   */
  @NonNull
  public final AnimatedProgressBar positionView;

  /**
   * Optional in the same way as otherVideoFragmentContainer: null whenever R.id.relatedItemsLayout
   * is absent below the root.
   */
  @Nullable
  public final FragmentContainerView relatedItemsLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final NewPipeTextView touchAppendDetail;

  /**
   * Refers to the same object as rootView. bind casts the root instead of searching for it, so
   * getRoot() == videoItemDetail holds for every instance.
   */
  @NonNull
  public final FrameLayout videoItemDetail;

  /**
   * The last required lookup in bind, made after the root cast. A failure here is therefore
   * reported as R.id.view_pager.
   */
  @NonNull
  public final ViewPager viewPager;

  private FragmentVideoDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatButton channelSubscribeButton,
      @NonNull ImageView commentsClose, @NonNull RelativeLayout commentsContentRootLayout,
      @NonNull FragmentContainerView commentsFragmentContainer,
      @NonNull FragmentContainerView descriptionFragmentContainer,
      @NonNull LinearLayout detailContentRootHiding,
      @NonNull RelativeLayout detailContentRootLayout, @NonNull LinearLayout detailControlPanel,
      @NonNull NewPipeTextView detailControlsBackground,
      @NonNull NewPipeTextView detailControlsCrashThePlayer,
      @NonNull NewPipeTextView detailControlsDownload,
      @NonNull NewPipeTextView detailControlsOpenInBrowser,
      @NonNull NewPipeTextView detailControlsPlayWithKodi,
      @NonNull NewPipeTextView detailControlsPlaylistAppend,
      @NonNull NewPipeTextView detailControlsPopup, @NonNull NewPipeTextView detailControlsShare,
      @NonNull NewPipeTextView detailDurationView, @NonNull View detailMainContent,
      @NonNull View detailMetaInfoSeparator, @NonNull NewPipeTextView detailMetaInfoTextView,
      @NonNull NewPipeTextView detailPositionView, @NonNull ConstraintLayout detailRoot,
      @NonNull LinearLayout detailSecondaryControlPanel,
      @NonNull NewPipeTextView detailSubChannelTextView,
      @NonNull ShapeableImageView detailSubChannelThumbnailView,
      @NonNull ImageView detailThumbnailImageView, @NonNull ImageView detailThumbnailPlayButton,
      @NonNull FrameLayout detailThumbnailRootLayout,
      @NonNull NewPipeTextView detailThumbsDisabledView,
      @NonNull NewPipeTextView detailThumbsDownCountView,
      @NonNull ImageView detailThumbsDownImgView,
      @NonNull NewPipeTextView detailThumbsUpCountView,
      @NonNull ImageView detailThumbsUpImgView, @NonNull FrameLayout detailTitleRootLayout,
      @NonNull ImageView detailToggleSecondaryControlsView,
      @NonNull LinearLayout detailUploaderRootLayout,
      @NonNull NewPipeTextView detailUploaderTextView,
      @NonNull ShapeableImageView detailUploaderThumbnailView,
      @NonNull NewPipeTextView detailVideoTitleView, @NonNull NewPipeTextView detailViewCountView,
      @NonNull RelativeLayout detailsPanel, @NonNull ErrorPanelBinding errorPanel,
      @NonNull ProgressBar loadingProgressBar,
      @Nullable FragmentContainerView otherVideoFragmentContainer,
      @NonNull LinearLayout overlayButtonsLayout,
      @NonNull NewPipeTextView overlayChannelTextView, @NonNull ImageButton overlayCloseButton,
      @NonNull RelativeLayout overlayLayout, @NonNull LinearLayout overlayMetadataLayout,
      @NonNull ImageButton overlayPlayPauseButton, @NonNull ImageButton overlayPlayQueueButton,
      @NonNull ImageButton overlayThumbnail, @NonNull NewPipeTextView overlayTitleTextView,
      @NonNull AppCompatButton playerBackgroundBtn, @NonNull AppCompatButton playerDislikeBtn,
      @NonNull AppCompatButton playerDownloadBtn, @NonNull AppCompatButton playerLikeBtn,
      @NonNull CardView playerOpenCommentsBtn, @NonNull FrameLayout playerPlaceholder,
      @NonNull AppCompatButton playerPlaylistBtn, @NonNull AppCompatButton playerWindowBtn,
      @NonNull AnimatedProgressBar positionView,
      @Nullable FragmentContainerView relatedItemsLayout, @NonNull TabLayout tabLayout,
      @NonNull NewPipeTextView touchAppendDetail, @NonNull FrameLayout videoItemDetail,
      @NonNull ViewPager viewPager) {
    // Each assignment copies a reference, not the view, so later changes to a view are visible
    // through its field.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.channelSubscribeButton = channelSubscribeButton;
    this.commentsClose = commentsClose;
    this.commentsContentRootLayout = commentsContentRootLayout;
    this.commentsFragmentContainer = commentsFragmentContainer;
    this.descriptionFragmentContainer = descriptionFragmentContainer;
    this.detailContentRootHiding = detailContentRootHiding;
    this.detailContentRootLayout = detailContentRootLayout;
    this.detailControlPanel = detailControlPanel;
    this.detailControlsBackground = detailControlsBackground;
    this.detailControlsCrashThePlayer = detailControlsCrashThePlayer;
    this.detailControlsDownload = detailControlsDownload;
    this.detailControlsOpenInBrowser = detailControlsOpenInBrowser;
    this.detailControlsPlayWithKodi = detailControlsPlayWithKodi;
    this.detailControlsPlaylistAppend = detailControlsPlaylistAppend;
    this.detailControlsPopup = detailControlsPopup;
    this.detailControlsShare = detailControlsShare;
    this.detailDurationView = detailDurationView;
    this.detailMainContent = detailMainContent;
    this.detailMetaInfoSeparator = detailMetaInfoSeparator;
    this.detailMetaInfoTextView = detailMetaInfoTextView;
    this.detailPositionView = detailPositionView;
    this.detailRoot = detailRoot;
    this.detailSecondaryControlPanel = detailSecondaryControlPanel;
    this.detailSubChannelTextView = detailSubChannelTextView;
    this.detailSubChannelThumbnailView = detailSubChannelThumbnailView;
    this.detailThumbnailImageView = detailThumbnailImageView;
    this.detailThumbnailPlayButton = detailThumbnailPlayButton;
    this.detailThumbnailRootLayout = detailThumbnailRootLayout;
    this.detailThumbsDisabledView = detailThumbsDisabledView;
    this.detailThumbsDownCountView = detailThumbsDownCountView;
    this.detailThumbsDownImgView = detailThumbsDownImgView;
    this.detailThumbsUpCountView = detailThumbsUpCountView;
    this.detailThumbsUpImgView = detailThumbsUpImgView;
    this.detailTitleRootLayout = detailTitleRootLayout;
    this.detailToggleSecondaryControlsView = detailToggleSecondaryControlsView;
    this.detailUploaderRootLayout = detailUploaderRootLayout;
    this.detailUploaderTextView = detailUploaderTextView;
    this.detailUploaderThumbnailView = detailUploaderThumbnailView;
    this.detailVideoTitleView = detailVideoTitleView;
    this.detailViewCountView = detailViewCountView;
    this.detailsPanel = detailsPanel;
    // Receives the nested binding built in bind, not the raw error panel view.
    this.errorPanel = errorPanel;
    this.loadingProgressBar = loadingProgressBar;
    // Stores null as-is when the optional container was absent.
    this.otherVideoFragmentContainer = otherVideoFragmentContainer;
    this.overlayButtonsLayout = overlayButtonsLayout;
    this.overlayChannelTextView = overlayChannelTextView;
    this.overlayCloseButton = overlayCloseButton;
    this.overlayLayout = overlayLayout;
    this.overlayMetadataLayout = overlayMetadataLayout;
    this.overlayPlayPauseButton = overlayPlayPauseButton;
    this.overlayPlayQueueButton = overlayPlayQueueButton;
    this.overlayThumbnail = overlayThumbnail;
    this.overlayTitleTextView = overlayTitleTextView;
    this.playerBackgroundBtn = playerBackgroundBtn;
    this.playerDislikeBtn = playerDislikeBtn;
    this.playerDownloadBtn = playerDownloadBtn;
    this.playerLikeBtn = playerLikeBtn;
    this.playerOpenCommentsBtn = playerOpenCommentsBtn;
    this.playerPlaceholder = playerPlaceholder;
    this.playerPlaylistBtn = playerPlaylistBtn;
    this.playerWindowBtn = playerWindowBtn;
    this.positionView = positionView;
    this.relatedItemsLayout = relatedItemsLayout;
    this.tabLayout = tabLayout;
    this.touchAppendDetail = touchAppendDetail;
    // Same reference as rootView, stored under a second name.
    this.videoItemDetail = videoItemDetail;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the ViewBinding contract's View return type to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach. With no parent, LayoutInflater has no container to build
   * layout params from, so the root's own layout_ attributes are dropped until the caller adds it
   * somewhere.
   */
  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then adds the root itself when asked. The returned
   * binding therefore wraps the layout's root rather than the parent, which LayoutInflater.inflate
   * would return if it attached.
   */
  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent even without attaching lets LayoutInflater create layout params of the
    // parent's type for the root.
    View root = inflater.inflate(R.layout.fragment_video_detail, parent, false);
    if (attachToParent) {
      // One-argument addView appends the root as the parent's last child.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing, the exception comes after
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be this layout's FrameLayout root. Each call builds a new binding, so binding
   * the same view twice yields two objects that share the same views.
   */
  @NonNull
  public static FragmentVideoDetailBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    // A labeled block, not a loop: break missingId jumps past the block while id still holds the
    // last id assigned. Example: if app_bar_layout is found but channel_subscribe_button is not,
    // id is R.id.channel_subscribe_button when the break runs, and that name is the one thrown.
    missingId: {
      // Each required id is written into the shared variable before its lookup, so the break path
      // knows which view failed.
      id = R.id.app_bar_layout;
      // findChildViewById searches the views below rootView. A null result means no child with
      // this id exists in that hierarchy.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.channel_subscribe_button;
      // findChildViewById is generic, so the cast to AppCompatButton happens at this assignment. A
      // view of another class under this id throws ClassCastException here instead of yielding
      // null.
      AppCompatButton channelSubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (channelSubscribeButton == null) {
        break missingId;
      }

      id = R.id.comments_close;
      ImageView commentsClose = ViewBindings.findChildViewById(rootView, id);
      if (commentsClose == null) {
        break missingId;
      }

      id = R.id.comments_content_root_layout;
      RelativeLayout commentsContentRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentsContentRootLayout == null) {
        break missingId;
      }

      // This id and the next are written in camelCase like the field names, unlike the snake_case
      // ids around them; the lookup treats both alike.
      id = R.id.commentsFragmentContainer;
      FragmentContainerView commentsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.descriptionFragmentContainer;
      FragmentContainerView descriptionFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionFragmentContainer == null) {
        break missingId;
      }

      id = R.id.detail_content_root_hiding;
      LinearLayout detailContentRootHiding = ViewBindings.findChildViewById(rootView, id);
      if (detailContentRootHiding == null) {
        break missingId;
      }

      id = R.id.detail_content_root_layout;
      RelativeLayout detailContentRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailContentRootLayout == null) {
        break missingId;
      }

      id = R.id.detail_control_panel;
      LinearLayout detailControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (detailControlPanel == null) {
        break missingId;
      }

      id = R.id.detail_controls_background;
      NewPipeTextView detailControlsBackground = ViewBindings.findChildViewById(rootView, id);
      if (detailControlsBackground == null) {
        break missingId;
      }

      id = R.id.detail_controls_crash_the_player;
      NewPipeTextView detailControlsCrashThePlayer = ViewBindings.findChildViewById(rootView, id);
      if (detailControlsCrashThePlayer == null) {
        break missingId;
      }

      id = R.id.detail_controls_download;
      NewPipeTextView detailControlsDownload = ViewBindings.findChildViewById(rootView, id);
      if (detailControlsDownload == null) {
        break missingId;
      }

      id = R.id.detail_controls_open_in_browser;
      NewPipeTextView detailControlsOpenInBrowser = ViewBindings.findChildViewById(rootView, id);
      if (detailControlsOpenInBrowser == null) {
        break missingId;
      }

      id = R.id.detail_controls_play_with_kodi;
      NewPipeTextView detailControlsPlayWithKodi = ViewBindings.findChildViewById(rootView, id);
      if (detailControlsPlayWithKodi == null) {
        break missingId;
      }

      id = R.id.detail_controls_playlist_append;
      NewPipeTextView detailControlsPlaylistAppend = ViewBindings.findChildViewById(rootView, id);
      if (detailControlsPlaylistAppend == null) {
        break missingId;
      }

      id = R.id.detail_controls_popup;
      NewPipeTextView detailControlsPopup = ViewBindings.findChildViewById(rootView, id);
      if (detailControlsPopup == null) {
        break missingId;
      }

      id = R.id.detail_controls_share;
      NewPipeTextView detailControlsShare = ViewBindings.findChildViewById(rootView, id);
      if (detailControlsShare == null) {
        break missingId;
      }

      id = R.id.detail_duration_view;
      NewPipeTextView detailDurationView = ViewBindings.findChildViewById(rootView, id);
      if (detailDurationView == null) {
        break missingId;
      }

      id = R.id.detail_main_content;
      // Found as a plain View, as is detailMetaInfoSeparator below, so only a missing id breaks
      // out here.
      View detailMainContent = ViewBindings.findChildViewById(rootView, id);
      if (detailMainContent == null) {
        break missingId;
      }

      id = R.id.detail_meta_info_separator;
      View detailMetaInfoSeparator = ViewBindings.findChildViewById(rootView, id);
      if (detailMetaInfoSeparator == null) {
        break missingId;
      }

      id = R.id.detail_meta_info_text_view;
      NewPipeTextView detailMetaInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailMetaInfoTextView == null) {
        break missingId;
      }

      id = R.id.detail_position_view;
      NewPipeTextView detailPositionView = ViewBindings.findChildViewById(rootView, id);
      if (detailPositionView == null) {
        break missingId;
      }

      id = R.id.detail_root;
      // Searched like the other children, because the root itself is the FrameLayout and not this
      // ConstraintLayout.
      ConstraintLayout detailRoot = ViewBindings.findChildViewById(rootView, id);
      if (detailRoot == null) {
        break missingId;
      }

      id = R.id.detail_secondary_control_panel;
      LinearLayout detailSecondaryControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (detailSecondaryControlPanel == null) {
        break missingId;
      }

      id = R.id.detail_sub_channel_text_view;
      NewPipeTextView detailSubChannelTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailSubChannelTextView == null) {
        break missingId;
      }

      id = R.id.detail_sub_channel_thumbnail_view;
      ShapeableImageView detailSubChannelThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (detailSubChannelThumbnailView == null) {
        break missingId;
      }

      id = R.id.detail_thumbnail_image_view;
      ImageView detailThumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (detailThumbnailImageView == null) {
        break missingId;
      }

      id = R.id.detail_thumbnail_play_button;
      ImageView detailThumbnailPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (detailThumbnailPlayButton == null) {
        break missingId;
      }

      id = R.id.detail_thumbnail_root_layout;
      FrameLayout detailThumbnailRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailThumbnailRootLayout == null) {
        break missingId;
      }

      id = R.id.detail_thumbs_disabled_view;
      NewPipeTextView detailThumbsDisabledView = ViewBindings.findChildViewById(rootView, id);
      if (detailThumbsDisabledView == null) {
        break missingId;
      }

      id = R.id.detail_thumbs_down_count_view;
      NewPipeTextView detailThumbsDownCountView = ViewBindings.findChildViewById(rootView, id);
      if (detailThumbsDownCountView == null) {
        break missingId;
      }

      id = R.id.detail_thumbs_down_img_view;
      ImageView detailThumbsDownImgView = ViewBindings.findChildViewById(rootView, id);
      if (detailThumbsDownImgView == null) {
        break missingId;
      }

      id = R.id.detail_thumbs_up_count_view;
      NewPipeTextView detailThumbsUpCountView = ViewBindings.findChildViewById(rootView, id);
      if (detailThumbsUpCountView == null) {
        break missingId;
      }

      id = R.id.detail_thumbs_up_img_view;
      ImageView detailThumbsUpImgView = ViewBindings.findChildViewById(rootView, id);
      if (detailThumbsUpImgView == null) {
        break missingId;
      }

      id = R.id.detail_title_root_layout;
      FrameLayout detailTitleRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailTitleRootLayout == null) {
        break missingId;
      }

      id = R.id.detail_toggle_secondary_controls_view;
      ImageView detailToggleSecondaryControlsView = ViewBindings.findChildViewById(rootView, id);
      if (detailToggleSecondaryControlsView == null) {
        break missingId;
      }

      id = R.id.detail_uploader_root_layout;
      LinearLayout detailUploaderRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailUploaderRootLayout == null) {
        break missingId;
      }

      id = R.id.detail_uploader_text_view;
      NewPipeTextView detailUploaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailUploaderTextView == null) {
        break missingId;
      }

      id = R.id.detail_uploader_thumbnail_view;
      ShapeableImageView detailUploaderThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (detailUploaderThumbnailView == null) {
        break missingId;
      }

      id = R.id.detail_video_title_view;
      NewPipeTextView detailVideoTitleView = ViewBindings.findChildViewById(rootView, id);
      if (detailVideoTitleView == null) {
        break missingId;
      }

      id = R.id.detail_view_count_view;
      NewPipeTextView detailViewCountView = ViewBindings.findChildViewById(rootView, id);
      if (detailViewCountView == null) {
        break missingId;
      }

      id = R.id.details_panel;
      RelativeLayout detailsPanel = ViewBindings.findChildViewById(rootView, id);
      if (detailsPanel == null) {
        break missingId;
      }

      id = R.id.error_panel;
      // Found as a plain View first and null-checked like the others; the nested binding is built
      // only after it is known to exist.
      View errorPanel = ViewBindings.findChildViewById(rootView, id);
      if (errorPanel == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any failure inside it occurs before later ids are
      // checked.
      ErrorPanelBinding binding_errorPanel = ErrorPanelBinding.bind(errorPanel);

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // Optional view: may be null.
      FragmentContainerView otherVideoFragmentContainer = ViewBindings.findChildViewById(rootView,
          R.id.otherVideoFragmentContainer);

      // The optional lookup above did not touch id, which still held R.id.loading_progress_bar; it
      // is reassigned here before the next required check.
      id = R.id.overlay_buttons_layout;
      LinearLayout overlayButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayButtonsLayout == null) {
        break missingId;
      }

      id = R.id.overlay_channel_text_view;
      NewPipeTextView overlayChannelTextView = ViewBindings.findChildViewById(rootView, id);
      if (overlayChannelTextView == null) {
        break missingId;
      }

      id = R.id.overlay_close_button;
      ImageButton overlayCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (overlayCloseButton == null) {
        break missingId;
      }

      id = R.id.overlay_layout;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.overlay_metadata_layout;
      LinearLayout overlayMetadataLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayMetadataLayout == null) {
        break missingId;
      }

      id = R.id.overlay_play_pause_button;
      ImageButton overlayPlayPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (overlayPlayPauseButton == null) {
        break missingId;
      }

      id = R.id.overlay_play_queue_button;
      ImageButton overlayPlayQueueButton = ViewBindings.findChildViewById(rootView, id);
      if (overlayPlayQueueButton == null) {
        break missingId;
      }

      id = R.id.overlay_thumbnail;
      ImageButton overlayThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (overlayThumbnail == null) {
        break missingId;
      }

      id = R.id.overlay_title_text_view;
      NewPipeTextView overlayTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitleTextView == null) {
        break missingId;
      }

      id = R.id.player_background_btn;
      AppCompatButton playerBackgroundBtn = ViewBindings.findChildViewById(rootView, id);
      if (playerBackgroundBtn == null) {
        break missingId;
      }

      id = R.id.player_dislike_btn;
      AppCompatButton playerDislikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (playerDislikeBtn == null) {
        break missingId;
      }

      id = R.id.player_download_btn;
      AppCompatButton playerDownloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (playerDownloadBtn == null) {
        break missingId;
      }

      id = R.id.player_like_btn;
      AppCompatButton playerLikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (playerLikeBtn == null) {
        break missingId;
      }

      id = R.id.player_open_comments_btn;
      CardView playerOpenCommentsBtn = ViewBindings.findChildViewById(rootView, id);
      if (playerOpenCommentsBtn == null) {
        break missingId;
      }

      id = R.id.player_placeholder;
      FrameLayout playerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (playerPlaceholder == null) {
        break missingId;
      }

      id = R.id.player_playlist_btn;
      AppCompatButton playerPlaylistBtn = ViewBindings.findChildViewById(rootView, id);
      if (playerPlaylistBtn == null) {
        break missingId;
      }

      id = R.id.player_window_btn;
      AppCompatButton playerWindowBtn = ViewBindings.findChildViewById(rootView, id);
      if (playerWindowBtn == null) {
        break missingId;
      }

      id = R.id.position_view;
      AnimatedProgressBar positionView = ViewBindings.findChildViewById(rootView, id);
      if (positionView == null) {
        break missingId;
      }

      // Optional view: may be null.
      FragmentContainerView relatedItemsLayout = ViewBindings.findChildViewById(rootView,
          R.id.relatedItemsLayout);

      // The optional lookup just above passes its id directly instead of through id, so a later
      // break never reports an optional view.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.touch_append_detail;
      NewPipeTextView touchAppendDetail = ViewBindings.findChildViewById(rootView, id);
      if (touchAppendDetail == null) {
        break missingId;
      }

      // The root is this field's view, so it is cast rather than searched for, since the child
      // lookup does not cover the root itself. A root that is not a FrameLayout throws
      // ClassCastException here, after all earlier lookups succeeded.
      FrameLayout videoItemDetail = (FrameLayout) rootView;

      id = R.id.view_pager;
      // Required like the rest; a failure here reports R.id.view_pager because id was set just
      // before.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Every required local is non-null here. rootView is cast again for the root field, so
      // rootView and videoItemDetail end up as one object. Several adjacent arguments share a
      // type, so their order must follow the constructor's parameters exactly.
      return new FragmentVideoDetailBinding((FrameLayout) rootView, appBarLayout,
          channelSubscribeButton, commentsClose, commentsContentRootLayout,
          commentsFragmentContainer, descriptionFragmentContainer, detailContentRootHiding,
          detailContentRootLayout, detailControlPanel, detailControlsBackground,
          detailControlsCrashThePlayer, detailControlsDownload, detailControlsOpenInBrowser,
          detailControlsPlayWithKodi, detailControlsPlaylistAppend, detailControlsPopup,
          detailControlsShare, detailDurationView, detailMainContent, detailMetaInfoSeparator,
          detailMetaInfoTextView, detailPositionView, detailRoot, detailSecondaryControlPanel,
          detailSubChannelTextView, detailSubChannelThumbnailView, detailThumbnailImageView,
          detailThumbnailPlayButton, detailThumbnailRootLayout, detailThumbsDisabledView,
          detailThumbsDownCountView, detailThumbsDownImgView, detailThumbsUpCountView,
          detailThumbsUpImgView, detailTitleRootLayout, detailToggleSecondaryControlsView,
          detailUploaderRootLayout, detailUploaderTextView, detailUploaderThumbnailView,
          detailVideoTitleView, detailViewCountView, detailsPanel, binding_errorPanel,
          loadingProgressBar, otherVideoFragmentContainer, overlayButtonsLayout,
          overlayChannelTextView, overlayCloseButton, overlayLayout, overlayMetadataLayout,
          overlayPlayPauseButton, overlayPlayQueueButton, overlayThumbnail, overlayTitleTextView,
          playerBackgroundBtn, playerDislikeBtn, playerDownloadBtn, playerLikeBtn,
          playerOpenCommentsBtn, playerPlaceholder, playerPlaylistBtn, playerWindowBtn, positionView,
          relatedItemsLayout, tabLayout, touchAppendDetail, videoItemDetail, viewPager);
    }
    // Reached only through a break. getResourceName returns the full package:type/entry name, so a
    // missing pager produces a message of the form "Missing required view with ID:
    // <package>:id/view_pager".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException for any missing required view. Nothing is returned on this
    // path, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
