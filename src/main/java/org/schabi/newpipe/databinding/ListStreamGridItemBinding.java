/*
 * Holds typed references to the views of the stream grid item, whose root is a ConstraintLayout
 * containing three NewPipeTextViews, an AnimatedProgressBar, a thumbnail container and its
 * ImageView. Callers get an instance from one of the inflate methods, which inflate the layout and
 * pass its root to bind, or by calling bind on a view they already inflated. bind resolves each
 * required child by id in sequence and only then calls the private constructor. It throws when any
 * child is absent, so no instance ever carries a null field.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.schabi.newpipe.R;
import org.schabi.newpipe.views.AnimatedProgressBar;
import org.schabi.newpipe.views.NewPipeTextView;

/**
 * Unlike the other two bindings, the root and itemRoot here are ConstraintLayouts, and bind passes
 * the same cast object for both.
 */
public final class ListStreamGridItemBinding implements ViewBinding {
    /**
     * Private handle returned by getRoot; it refers to the same view as itemRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NewPipeTextView itemAdditionalDetails;

    @NonNull
    public final NewPipeTextView itemDurationView;

    @NonNull
    public final AnimatedProgressBar itemProgressView;

    /**
     * Public reference to the root, obtained by casting rather than by an id lookup, so it is
     * always identical to getRoot().
     */
    @NonNull
    public final ConstraintLayout itemRoot;

    @NonNull
    public final ConstraintLayout itemThumbnailCardView;

    @NonNull
    public final ImageView itemThumbnailView;

    @NonNull
    public final NewPipeTextView itemUploaderView;

    @NonNull
    public final NewPipeTextView itemVideoTitleView;

    /**
     * Only bind calls this, after all seven child lookups succeeded, which keeps every field
     * non-null.
     */
    private ListStreamGridItemBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final NewPipeTextView itemAdditionalDetails,
            @NonNull final NewPipeTextView itemDurationView,
            @NonNull final AnimatedProgressBar itemProgressView,
            @NonNull final ConstraintLayout itemRoot,
            @NonNull final ConstraintLayout itemThumbnailCardView,
            @NonNull final ImageView itemThumbnailView,
            @NonNull final NewPipeTextView itemUploaderView,
            @NonNull final NewPipeTextView itemVideoTitleView) {
        this.rootView = rootView;
        this.itemAdditionalDetails = itemAdditionalDetails;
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
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListStreamGridItemBinding inflate(
            @NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ListStreamGridItemBinding inflate(
            @NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the item root, not the parent;
        // parent, if supplied, is still used to build the root's LayoutParams.
        final View root = layoutInflater.inflate(R.layout.list_stream_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListStreamGridItemBinding bind(@NonNull final View rootView) {
        // Tracks the last id requested so the failure path below can report which required child
        // was not found.
        int id;
        id = R.id.itemAdditionalDetails;
        final NewPipeTextView itemAdditionalDetails = ViewBindings.findChildViewById(rootView,
                id);
        if (itemAdditionalDetails != null) {
            id = R.id.itemDurationView;
            final NewPipeTextView itemDurationView = ViewBindings.findChildViewById(rootView,
                    id);
            if (itemDurationView != null) {
                id = R.id.itemProgressView;
                final AnimatedProgressBar itemProgressView =
                        ViewBindings.findChildViewById(rootView, id);
                if (itemProgressView != null) {

                    // The cast comes after the first three lookups, so a missing
                    // itemAdditionalDetails, itemDurationView or itemProgressView is reported
                    // before a root of the wrong type would raise ClassCastException.
                    final ConstraintLayout itemRoot = (ConstraintLayout) rootView;

                    id = R.id.itemThumbnailCardView;
                    final ConstraintLayout itemThumbnailCardView =
                            ViewBindings.findChildViewById(rootView, id);
                    if (itemThumbnailCardView != null) {
                        id = R.id.itemThumbnailView;
                        final ImageView itemThumbnailView =
                                ViewBindings.findChildViewById(rootView, id);
                        if (itemThumbnailView != null) {
                            id = R.id.itemUploaderView;
                            final NewPipeTextView itemUploaderView =
                                    ViewBindings.findChildViewById(rootView, id);
                            if (itemUploaderView != null) {
                                id = R.id.itemVideoTitleView;
                                final NewPipeTextView itemVideoTitleView =
                                        ViewBindings.findChildViewById(rootView, id);
                                if (itemVideoTitleView != null) {
                                    // itemRoot fills both the rootView and itemRoot parameters,
                                    // since both refer to the cast root.
                                    return new ListStreamGridItemBinding(
                                            itemRoot,
                                            itemAdditionalDetails,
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
        }
        // Only reached after a null lookup; for example, a layout lacking itemUploaderView leaves
        // id at R.id.itemUploaderView, and the NullPointerException message carries that id's
        // package:type/entry resource name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
