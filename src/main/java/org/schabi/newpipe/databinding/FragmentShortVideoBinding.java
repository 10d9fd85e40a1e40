/*
 * Turns the fragment_short_video layout into one object that holds a typed, non-null reference to
 * each of its named views. Creation goes through inflate, with or without a parent, and then into
 * bind. The layout is inflated unattached, optionally added to the parent, and bind looks up every
 * required ID beneath the root in a fixed order. The first ID that is not found stops the lookups
 * and raises a NullPointerException naming that resource; the private constructor stores the
 * references only when every lookup succeeds. The root must be a FrameLayout, and it backs both
 * getRoot and the videoItemDetail field, while the error panel view is wrapped in its own nested
 * binding.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import org.schabi.newpipe.R;
import org.schabi.newpipe.views.AnimatedProgressBar;
import org.schabi.newpipe.views.NewPipeTextView;

/**
 * Instances come only from inflate or bind, because the constructor is private, so every field is
 * already non-null and checked against the layout once an instance exists. The fields are final,
 * so the binding always points at the views found at bind time.
 */
public final class FragmentShortVideoBinding implements ViewBinding {
    /**
     * The root returned by getRoot. It is the same object as videoItemDetail, since bind passes
     * the one cast FrameLayout to both constructor slots.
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
    public final FragmentContainerView descriptionFragmentContainer;

    @NonNull
    public final LinearLayout detailContentRootHiding;

    @NonNull
    public final RelativeLayout detailContentRootLayout;

    @NonNull
    public final LinearLayout detailControlPanel;

    @NonNull
    public final NewPipeTextView detailControlsCrashThePlayer;

    @NonNull
    public final NewPipeTextView detailControlsOpenInBrowser;

    @NonNull
    public final NewPipeTextView detailControlsPlayWithKodi;

    @NonNull
    public final NewPipeTextView detailControlsPlaylistAppend;

    @NonNull
    public final NewPipeTextView detailControlsShare;

    @NonNull
    public final NewPipeTextView detailDurationView;

    @NonNull
    public final CoordinatorLayout detailMainContent;

    /**
     * Typed as plain View, so the layout may use any View subclass for this ID without breaking
     * the lookup in bind.
     */
    @NonNull
    public final View detailMetaInfoSeparator;

    @NonNull
    public final NewPipeTextView detailMetaInfoTextView;

    @NonNull
    public final NewPipeTextView detailPositionView;

    @NonNull
    public final ConstraintLayout detailRoot;

    @NonNull
    public final LinearLayout detailSecondaryControlPanel;

    @NonNull
    public final NewPipeTextView detailSubChannelTextView;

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
    public final ShapeableImageView detailUploaderThumbnailView;

    @NonNull
    public final NewPipeTextView detailVideoTitleView;

    @NonNull
    public final NewPipeTextView detailViewCountView;

    @NonNull
    public final RelativeLayout detailsPanel;

    /**
     * Unlike the other fields, this holds a nested binding rather than a View. Reach the panel's
     * own children through it, and reach the panel view itself through that binding's root.
     */
    @NonNull
    public final ErrorPanelBinding errorPanel;

    @NonNull
    public final TextView likedCount;

    @NonNull
    public final ProgressBar loadingProgressBar;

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

    @NonNull
    public final ImageButton overlayThumbnail;

    @NonNull
    public final NewPipeTextView overlayTitleTextView;

    @NonNull
    public final ImageView playerDislikeBtn;

    @NonNull
    public final AppCompatButton playerDownloadBtn;

    @NonNull
    public final ImageView playerLikeBtn;

    @NonNull
    public final ImageView playerOpenCommentsBtn;

    @NonNull
    public final FrameLayout playerPlaceholder;

    @NonNull
    public final AppCompatButton playerPlaylistBtn;

    @NonNull
    public final ImageView playerShareBtn;

    /**
     * Typed as the custom AnimatedProgressBar, so the element with ID position_view must be that
     * class or a subclass; any other class fails with a cast error inside bind.
     */
    @NonNull
    public final AnimatedProgressBar positionView;

    @NonNull
    public final NewPipeTextView touchAppendDetail;

    /**
     * Not a child lookup: this is the inflated root itself, identical to rootView, so changes made
     * through either field affect the same view.
     */
    @NonNull
    public final FrameLayout videoItemDetail;

    /**
     * Only bind calls this. Every argument has already passed a null check there, except rootView
     * and videoItemDetail, which are the same cast root. Parameter order matters because many
     * neighbours share a type, so a swap would still compile but would bind the wrong view.
     */
    private FragmentShortVideoBinding(@NonNull FrameLayout rootView,
                                      @NonNull AppBarLayout appBarLayout,
                                      @NonNull AppCompatButton channelSubscribeButton,
                                      @NonNull ImageView commentsClose,
                                      @NonNull RelativeLayout commentsContentRootLayout,
                                      @NonNull FragmentContainerView descriptionFragmentContainer,
                                      @NonNull LinearLayout detailContentRootHiding,
                                      @NonNull RelativeLayout detailContentRootLayout,
                                      @NonNull LinearLayout detailControlPanel,
                                      @NonNull NewPipeTextView detailControlsCrashThePlayer,
                                      @NonNull NewPipeTextView detailControlsOpenInBrowser,
                                      @NonNull NewPipeTextView detailControlsPlayWithKodi,
                                      @NonNull NewPipeTextView detailControlsPlaylistAppend,
                                      @NonNull NewPipeTextView detailControlsShare,
                                      @NonNull NewPipeTextView detailDurationView,
                                      @NonNull CoordinatorLayout detailMainContent,
                                      @NonNull View detailMetaInfoSeparator,
                                      @NonNull NewPipeTextView detailMetaInfoTextView,
                                      @NonNull NewPipeTextView detailPositionView,
                                      @NonNull ConstraintLayout detailRoot,
                                      @NonNull LinearLayout detailSecondaryControlPanel,
                                      @NonNull NewPipeTextView detailSubChannelTextView,
                                      @NonNull ShapeableImageView detailSubChannelThumbnailView,
                                      @NonNull ImageView detailThumbnailImageView,
                                      @NonNull ImageView detailThumbnailPlayButton,
                                      @NonNull FrameLayout detailThumbnailRootLayout,
                                      @NonNull NewPipeTextView detailThumbsDisabledView,
                                      @NonNull NewPipeTextView detailThumbsDownCountView,
                                      @NonNull ImageView detailThumbsDownImgView,
                                      @NonNull NewPipeTextView detailThumbsUpCountView,
                                      @NonNull ImageView detailThumbsUpImgView,
                                      @NonNull FrameLayout detailTitleRootLayout,
                                      @NonNull ImageView detailToggleSecondaryControlsView,
                                      @NonNull LinearLayout detailUploaderRootLayout,
                                      @NonNull ShapeableImageView detailUploaderThumbnailView,
                                      @NonNull NewPipeTextView detailVideoTitleView,
                                      @NonNull NewPipeTextView detailViewCountView,
                                      @NonNull RelativeLayout detailsPanel,
                                      @NonNull ErrorPanelBinding errorPanel,
                                      @NonNull TextView likedCount,
                                      @NonNull ProgressBar loadingProgressBar,
                                      @NonNull LinearLayout overlayButtonsLayout,
                                      @NonNull NewPipeTextView overlayChannelTextView,
                                      @NonNull ImageButton overlayCloseButton,
                                      @NonNull RelativeLayout overlayLayout,
                                      @NonNull LinearLayout overlayMetadataLayout,
                                      @NonNull ImageButton overlayPlayPauseButton,
                                      @NonNull ImageButton overlayPlayQueueButton,
                                      @NonNull ImageButton overlayThumbnail,
                                      @NonNull NewPipeTextView overlayTitleTextView,
                                      @NonNull ImageView playerDislikeBtn,
                                      @NonNull AppCompatButton playerDownloadBtn,
                                      @NonNull ImageView playerLikeBtn,
                                      @NonNull ImageView playerOpenCommentsBtn,
                                      @NonNull FrameLayout playerPlaceholder,
                                      @NonNull AppCompatButton playerPlaylistBtn,
                                      @NonNull ImageView playerShareBtn,
                                      @NonNull AnimatedProgressBar positionView,
                                      @NonNull NewPipeTextView touchAppendDetail,
                                      @NonNull FrameLayout videoItemDetail) {
        // Stored first; getRoot returns exactly this reference for the lifetime of the binding.
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.channelSubscribeButton = channelSubscribeButton;
        this.commentsClose = commentsClose;
        this.commentsContentRootLayout = commentsContentRootLayout;
        this.descriptionFragmentContainer = descriptionFragmentContainer;
        this.detailContentRootHiding = detailContentRootHiding;
        this.detailContentRootLayout = detailContentRootLayout;
        this.detailControlPanel = detailControlPanel;
        this.detailControlsCrashThePlayer = detailControlsCrashThePlayer;
        this.detailControlsOpenInBrowser = detailControlsOpenInBrowser;
        this.detailControlsPlayWithKodi = detailControlsPlayWithKodi;
        this.detailControlsPlaylistAppend = detailControlsPlaylistAppend;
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
        this.detailUploaderThumbnailView = detailUploaderThumbnailView;
        this.detailVideoTitleView = detailVideoTitleView;
        this.detailViewCountView = detailViewCountView;
        this.detailsPanel = detailsPanel;
        // Receives the nested binding built in bind from the error_panel view, not the raw view.
        this.errorPanel = errorPanel;
        this.likedCount = likedCount;
        this.loadingProgressBar = loadingProgressBar;
        this.overlayButtonsLayout = overlayButtonsLayout;
        this.overlayChannelTextView = overlayChannelTextView;
        this.overlayCloseButton = overlayCloseButton;
        this.overlayLayout = overlayLayout;
        this.overlayMetadataLayout = overlayMetadataLayout;
        this.overlayPlayPauseButton = overlayPlayPauseButton;
        this.overlayPlayQueueButton = overlayPlayQueueButton;
        this.overlayThumbnail = overlayThumbnail;
        this.overlayTitleTextView = overlayTitleTextView;
        this.playerDislikeBtn = playerDislikeBtn;
        this.playerDownloadBtn = playerDownloadBtn;
        this.playerLikeBtn = playerLikeBtn;
        this.playerOpenCommentsBtn = playerOpenCommentsBtn;
        this.playerPlaceholder = playerPlaceholder;
        this.playerPlaylistBtn = playerPlaylistBtn;
        this.playerShareBtn = playerShareBtn;
        this.positionView = positionView;
        this.touchAppendDetail = touchAppendDetail;
        // The last assignment stores the same object as the first, so rootView and videoItemDetail
        // can never differ.
        this.videoItemDetail = videoItemDetail;
    }

    /**
     * Satisfies the ViewBinding contract, returning the FrameLayout root that was inflated or
     * passed to bind. The return type is narrowed to FrameLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form for callers with no parent. With a null parent the inflater has no parent
     * to build layout params from, so the root's layout_* attributes are not applied until someone
     * adds the view to a container.
     */
    @NonNull
    public static FragmentShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing false is required here, because attachToParent true with the null parent would
        // make the three-argument form call addView on null.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it, adding the root to parent only when attachToParent is
     * true. Precondition: a true attachToParent needs a non-null parent, otherwise parent.addView
     * throws a NullPointerException before any binding happens.
     */
    @NonNull
    public static FragmentShortVideoBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The inflater is always told not to attach, even when the caller wants attachment. With
        // attachment it would return the parent instead of the layout root, and bind must receive
        // the root itself to cast it to FrameLayout. Parent is still passed so the root gets
        // layout params matching that container.
        View root = inflater.inflate(R.layout.fragment_short_video, parent, false);
        // Attachment is done by hand after inflation, so the view is added exactly once and only
        // on request.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any addView, so the returned binding's root is already in the
        // parent when attachToParent is true.
        return bind(root);
    }

    /**
     * Precondition: rootView is a FrameLayout whose subtree contains every ID below. A root of
     * another class fails with a ClassCastException at the cast after the lookups, while a missing
     * ID fails with the NullPointerException at the end. The method never returns null.
     */
    @NonNull
    public static FragmentShortVideoBinding bind(@NonNull View rootView) {
        // Holds the ID being checked, so when a lookup fails and control leaves the block, it
        // still names the view that was missing.
        int id;
        // A labeled block used as a single exit for every failed lookup. Each break skips straight
        // to the throw after the block, and the block's normal path always ends in return, so the
        // throw runs only after a break.
        missingId:
        {
            // Lookups run in a fixed, mostly alphabetical order of ID names, and the first failure
            // wins. For example, if comments_close and liked_count are both absent, only
            // comments_close is reported, because it is checked earlier.
            id = R.id.app_bar_layout;
            // The result type is inferred from the declared variable. A view with this ID but of
            // an unrelated class causes a ClassCastException here rather than a null.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            // The variable is an AppCompatButton, so the layout element with this ID must be that
            // class or a subclass.
            id = R.id.channel_subscribe_button;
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

            // The ID is written in camelCase, unlike its snake_case neighbours. Renaming the ID in
            // the layout requires changing this constant to match.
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

            id = R.id.detail_controls_crash_the_player;
            NewPipeTextView detailControlsCrashThePlayer = ViewBindings.findChildViewById(rootView, id);
            if (detailControlsCrashThePlayer == null) {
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

            // Must be a CoordinatorLayout in the layout. A change of container type there needs
            // this declaration and the matching field and constructor parameter changed together.
            id = R.id.detail_main_content;
            CoordinatorLayout detailMainContent = ViewBindings.findChildViewById(rootView, id);
            if (detailMainContent == null) {
                break missingId;
            }

            id = R.id.detail_meta_info_separator;
            // Looked up as plain View, so this check only tests presence, never the class.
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

            // A ConstraintLayout is required here. Like every lookup, this one searches beneath
            // rootView, so it can sit at any depth in the tree.
            id = R.id.detail_root;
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

            // ShapeableImageView is a subclass of ImageView. A plain ImageView under this ID would
            // fail the inferred cast even though other image slots in this binding accept one.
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

            // Only the panel container's ID is checked here. The panel's own children are resolved
            // by the nested binding on the next step, not by this method's list.
            id = R.id.error_panel;
            View errorPanel = ViewBindings.findChildViewById(rootView, id);
            if (errorPanel == null) {
                break missingId;
            }
            // Built only after the null check above, so ErrorPanelBinding.bind always receives a
            // non-null view.
            ErrorPanelBinding binding_errorPanel = ErrorPanelBinding.bind(errorPanel);

            // One of the few slots typed as the platform TextView rather than the custom text view
            // class used elsewhere, so any TextView subclass is accepted for liked_count.
            id = R.id.liked_count;
            TextView likedCount = ViewBindings.findChildViewById(rootView, id);
            if (likedCount == null) {
                break missingId;
            }

            // A platform ProgressBar; compare position_view further down, which requires the
            // custom AnimatedProgressBar class.
            id = R.id.loading_progress_bar;
            ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressBar == null) {
                break missingId;
            }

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

            // Typed as ImageButton despite the thumbnail name, so the layout element for
            // overlay_thumbnail must be an ImageButton or subclass, not a plain ImageView.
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

            id = R.id.player_dislike_btn;
            ImageView playerDislikeBtn = ViewBindings.findChildViewById(rootView, id);
            if (playerDislikeBtn == null) {
                break missingId;
            }

            id = R.id.player_download_btn;
            AppCompatButton playerDownloadBtn = ViewBindings.findChildViewById(rootView, id);
            if (playerDownloadBtn == null) {
                break missingId;
            }

            id = R.id.player_like_btn;
            ImageView playerLikeBtn = ViewBindings.findChildViewById(rootView, id);
            if (playerLikeBtn == null) {
                break missingId;
            }

            id = R.id.player_open_comments_btn;
            ImageView playerOpenCommentsBtn = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.player_share_btn;
            ImageView playerShareBtn = ViewBindings.findChildViewById(rootView, id);
            if (playerShareBtn == null) {
                break missingId;
            }

            // The inferred type here is AnimatedProgressBar, which is stricter than the
            // ProgressBar used for loading_progress_bar.
            id = R.id.position_view;
            AnimatedProgressBar positionView = ViewBindings.findChildViewById(rootView, id);
            if (positionView == null) {
                break missingId;
            }

            // The last child lookup. Reaching the next line means every required ID above was
            // found with a compatible type.
            id = R.id.touch_append_detail;
            NewPipeTextView touchAppendDetail = ViewBindings.findChildViewById(rootView, id);
            if (touchAppendDetail == null) {
                break missingId;
            }

            // No lookup is done for this view: it is the root itself. This cast, and the identical
            // one on the next statement, is where a non-FrameLayout root fails with a
            // ClassCastException.
            FrameLayout videoItemDetail = (FrameLayout) rootView;

            // Arguments must stay in the constructor's parameter order. The error slot takes the
            // nested binding_errorPanel, not the raw errorPanel view, and the root appears both
            // first and last.
            return new FragmentShortVideoBinding((FrameLayout) rootView, appBarLayout,
                    channelSubscribeButton, commentsClose, commentsContentRootLayout,
                    descriptionFragmentContainer, detailContentRootHiding, detailContentRootLayout,
                    detailControlPanel, detailControlsCrashThePlayer, detailControlsOpenInBrowser,
                    detailControlsPlayWithKodi, detailControlsPlaylistAppend, detailControlsShare,
                    detailDurationView, detailMainContent, detailMetaInfoSeparator,
                    detailMetaInfoTextView, detailPositionView, detailRoot,
                    detailSecondaryControlPanel, detailSubChannelTextView,
                    detailSubChannelThumbnailView, detailThumbnailImageView,
                    detailThumbnailPlayButton, detailThumbnailRootLayout, detailThumbsDisabledView,
                    detailThumbsDownCountView, detailThumbsDownImgView, detailThumbsUpCountView,
                    detailThumbsUpImgView, detailTitleRootLayout, detailToggleSecondaryControlsView,
                    detailUploaderRootLayout, detailUploaderThumbnailView, detailVideoTitleView,
                    detailViewCountView, detailsPanel, binding_errorPanel, likedCount,
                    loadingProgressBar, overlayButtonsLayout, overlayChannelTextView,
                    overlayCloseButton, overlayLayout, overlayMetadataLayout, overlayPlayPauseButton,
                    overlayPlayQueueButton, overlayThumbnail, overlayTitleTextView, playerDislikeBtn,
                    playerDownloadBtn, playerLikeBtn, playerOpenCommentsBtn, playerPlaceholder,
                    playerPlaylistBtn, playerShareBtn, positionView, touchAppendDetail,
                    videoItemDetail);
        }
        // Reached only through a break, with id still holding the ID that failed. getResourceName
        // gives the full package:type/entry form, so a missing comments_close yields a message
        // ending in :id/comments_close.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception reaches callers of bind and of both inflate forms; no partially filled
        // binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
