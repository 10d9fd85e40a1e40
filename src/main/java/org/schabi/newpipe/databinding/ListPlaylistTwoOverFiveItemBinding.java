/*
 * Wraps the inflated playlist list item, a RelativeLayout root with two CardViews, two
 * ConstraintLayouts, an ImageView and three NewPipeTextViews, so callers reach its children
 * through typed final fields instead of repeated lookups. Either inflate overload inflates the
 * layout and hands the root to bind. bind looks up every required child by id in a fixed order and
 * builds the object only when all of them are present. If any lookup fails, it throws instead of
 * returning a partly filled binding, so each public field is non-null once an instance exists.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.schabi.newpipe.R;
import org.schabi.newpipe.views.NewPipeTextView;

/**
 * A view binding class for the layout {@code R.layout.list_playlist_two_over_five_item.xml}.
 *
 * @see R.layout#list_playlist_two_over_five_item
 */
public final class ListPlaylistTwoOverFiveItemBinding implements ViewBinding {
    /**
     * Private root handed back by getRoot; it is the same object as itemRoot, typed as
     * RelativeLayout because bind casts the inflated root to that class.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * first and second are the two CardView children found under ids of the same names; bind
     * requires both, so neither is ever null here.
     */
    @NonNull
    public final CardView first;

    @NonNull
    public final ConstraintLayout imageLayout;

    /**
     * Public alias of the root view: bind casts rootView itself rather than searching for a child,
     * so itemRoot == getRoot() always holds.
     */
    @NonNull
    public final RelativeLayout itemRoot;

    @NonNull
    public final NewPipeTextView itemStreamCountView;

    @NonNull
    public final ImageView itemThumbnailView;

    @NonNull
    public final NewPipeTextView itemTitleView;

    @NonNull
    public final ConstraintLayout itemTopLayout;

    @NonNull
    public final NewPipeTextView itemUploaderView;

    @NonNull
    public final CardView second;

    /**
     * Private, so bind is the only way to build an instance, and bind calls it only after every
     * lookup has succeeded.
     */
    private ListPlaylistTwoOverFiveItemBinding(@NonNull final RelativeLayout rootView,
            @NonNull final CardView first,
            @NonNull final ConstraintLayout imageLayout,
            @NonNull final RelativeLayout itemRoot,
            @NonNull final NewPipeTextView itemStreamCountView,
            @NonNull final ImageView itemThumbnailView,
            @NonNull final NewPipeTextView itemTitleView,
            @NonNull final ConstraintLayout itemTopLayout,
            @NonNull final NewPipeTextView itemUploaderView,
            @NonNull final CardView second) {
        this.rootView = rootView;
        this.first = first;
        this.imageLayout = imageLayout;
        this.itemRoot = itemRoot;
        this.itemStreamCountView = itemStreamCountView;
        this.itemThumbnailView = itemThumbnailView;
        this.itemTitleView = itemTitleView;
        this.itemTopLayout = itemTopLayout;
        this.itemUploaderView = itemUploaderView;
        this.second = second;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListPlaylistTwoOverFiveItemBinding inflate(
            @NonNull final LayoutInflater layoutInflater) {
        // With no parent, LayoutInflater has no ViewGroup from which to build LayoutParams for the
        // root, so its layout_ attributes are not applied until someone adds it to a container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ListPlaylistTwoOverFiveItemBinding inflate(
            @NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Always inflates with attachToRoot false, so the returned view is the layout root itself
        // rather than the parent, which is what bind expects; parent, when given, still supplies
        // the LayoutParams.
        final View root = layoutInflater.inflate(R.layout.list_playlist_two_over_five_item, parent,
                false);
        // Attaching by hand keeps bind working on the item root; this branch needs a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPlaylistTwoOverFiveItemBinding bind(@NonNull final View rootView) {
        // id always holds the most recently looked-up id, so after the nested checks fall through
        // it names the first child that was missing.
        int id;
        id = R.id.first;
        final CardView first = ViewBindings.findChildViewById(rootView,
                id);
        if (first != null) {
            id = R.id.imageLayout;
            final ConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView,
                    id);
            if (imageLayout != null) {

                // This cast throws ClassCastException if the root is not a RelativeLayout, but it
                // runs only after first and imageLayout were found, so a missing one of those is
                // reported first.
                final RelativeLayout itemRoot = (RelativeLayout) rootView;

                id = R.id.itemStreamCountView;
                final NewPipeTextView itemStreamCountView = ViewBindings.findChildViewById(
                        rootView, id);
                if (itemStreamCountView != null) {
                    id = R.id.itemThumbnailView;
                    final ImageView itemThumbnailView = ViewBindings.findChildViewById(rootView,
                            id);
                    if (itemThumbnailView != null) {
                        id = R.id.itemTitleView;
                        final NewPipeTextView itemTitleView = ViewBindings.findChildViewById(
                                rootView, id);
                        if (itemTitleView != null) {
                            id = R.id.itemTopLayout;
                            final ConstraintLayout itemTopLayout =
                                    ViewBindings.findChildViewById(rootView, id);
                            if (itemTopLayout != null) {
                                id = R.id.itemUploaderView;
                                final NewPipeTextView itemUploaderView =
                                        ViewBindings.findChildViewById(rootView, id);
                                if (itemUploaderView != null) {
                                    id = R.id.second;
                                    final CardView second = ViewBindings.findChildViewById(
                                            rootView, id);
                                    if (second != null) {
                                        return new ListPlaylistTwoOverFiveItemBinding(
                                                (RelativeLayout) rootView,
                                                first,
                                                imageLayout,
                                                itemRoot,
                                                itemStreamCountView,
                                                itemThumbnailView,
                                                itemTitleView,
                                                itemTopLayout,
                                                itemUploaderView,
                                                second
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. If itemTitleView were absent, id would be
        // R.id.itemTitleView and the message would end with that id's full resource name in
        // package:type/entry form.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
