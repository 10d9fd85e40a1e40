/*
 * Gives typed access to the views of the compact stream list item, a RelativeLayout root holding a
 * thumbnail container with its ImageView, an AnimatedProgressBar and three NewPipeTextViews. The
 * inflate overloads inflate the layout without attaching it, optionally add it to the parent, and
 * then call bind. bind searches the root for each required child id in turn and builds the binding
 * only if every one exists. Otherwise it throws a NullPointerException naming the missing id.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.schabi.newpipe.R;
import org.schabi.newpipe.views.AnimatedProgressBar;
import org.schabi.newpipe.views.NewPipeTextView;

/**
 * A view binding class for the layout {@code R.layout.list_stream_mini_item.xml}.
 *
 * @see R.layout#list_stream_mini_item
 */
public final class ListStreamMiniItemBinding implements ViewBinding {
    /**
     * Private root exposed through getRoot; the same object is also published as itemRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final NewPipeTextView itemDurationView;

    @NonNull
    public final AnimatedProgressBar itemProgressView;

    /**
     * Obtained by casting the root passed to bind, so it always equals getRoot().
     */
    @NonNull
    public final RelativeLayout itemRoot;

    @NonNull
    public final ConstraintLayout itemThumbnailCardView;

    @NonNull
    public final ImageView itemThumbnailView;

    @NonNull
    public final NewPipeTextView itemUploaderView;

    @NonNull
    public final NewPipeTextView itemVideoTitleView;

    /**
     * Private and called only from bind once every child was found, so no field is null.
     */
    private ListStreamMiniItemBinding(@NonNull final RelativeLayout rootView,
            @NonNull final NewPipeTextView itemDurationView,
            @NonNull final AnimatedProgressBar itemProgressView,
            @NonNull final RelativeLayout itemRoot,
            @NonNull final ConstraintLayout itemThumbnailCardView,
            @NonNull final ImageView itemThumbnailView,
            @NonNull final NewPipeTextView itemUploaderView,
            @NonNull final NewPipeTextView itemVideoTitleView) {
        this.rootView = rootView;
        this.itemDurationView = itemDurationView;
        this.itemProgressView = itemProgressView;
        this.itemRoot = itemRoot;
        this.itemThumbnailCardView = itemThumbnailCardView;
        this.itemThumbnailView = itemThumbnailView;
        this.itemUploaderView = itemUploaderView;
        this.itemVideoTitleView = itemVideoTitleView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListStreamMiniItemBinding inflate(
            @NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ListStreamMiniItemBinding inflate(
            @NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // attachToRoot is false here whatever the caller asked, so bind gets the item root;
        // attaching, if requested, happens on the next lines and needs a non-null parent.
        final View root = layoutInflater.inflate(R.layout.list_stream_mini_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListStreamMiniItemBinding bind(@NonNull final View rootView) {
        // id is overwritten before each lookup, so when the chain fails it still holds the id that
        // came back null.
        int id;
        id = R.id.itemDurationView;
        final NewPipeTextView itemDurationView = ViewBindings.findChildViewById(rootView,
                id);
        if (itemDurationView != null) {
            id = R.id.itemProgressView;
            final AnimatedProgressBar itemProgressView = ViewBindings.findChildViewById(
                    rootView, id);
            if (itemProgressView != null) {

                // Throws ClassCastException if the root is not a RelativeLayout; this happens only
                // after itemDurationView and itemProgressView were found.
                final RelativeLayout itemRoot = (RelativeLayout) rootView;

                id = R.id.itemThumbnailCardView;
                final ConstraintLayout itemThumbnailCardView =
                        ViewBindings.findChildViewById(rootView, id);
                if (itemThumbnailCardView != null) {
                    id = R.id.itemThumbnailView;
                    final ImageView itemThumbnailView = ViewBindings.findChildViewById(
                            rootView, id);
                    if (itemThumbnailView != null) {
                        id = R.id.itemUploaderView;
                        final NewPipeTextView itemUploaderView =
                                ViewBindings.findChildViewById(rootView, id);
                        if (itemUploaderView != null) {
                            id = R.id.itemVideoTitleView;
                            final NewPipeTextView itemVideoTitleView =
                                    ViewBindings.findChildViewById(rootView, id);
                            if (itemVideoTitleView != null) {
                                // The root is cast again for the rootView parameter; it is the
                                // same object as itemRoot.
                                return new ListStreamMiniItemBinding(
                                        (RelativeLayout) rootView,
                                        itemDurationView,
                                        itemProgressView,
                                        itemRoot,
                                        itemThumbnailCardView,
                                        itemThumbnailView,
                                        itemUploaderView,
                                        itemVideoTitleView
                                );
                            }
                        }
                    }
                }
            }
        }
        // Runs only when a lookup came back null; for instance, a missing itemThumbnailCardView
        // leaves id at R.id.itemThumbnailCardView, and its full resource name is appended to the
        // message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
