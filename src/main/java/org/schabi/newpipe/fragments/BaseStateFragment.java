/*
 * Drives the loading lifecycle that the detail and list screens share. onViewCreated binds the
 * optional views, wires the retry button and starts the first load. startLoading sets isLoading
 * and picks one of two looks, recording which in refreshingWithContent, and finishLoading later
 * undoes that same look; handleResult and handleError both pass through it. Subclasses run the
 * request in their startLoading override and report back through handleResult, showEmptyState or
 * showError. serviceId, url and name are saved with the instance state and restored by Icepick.
 */
package org.schabi.newpipe.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.schabi.newpipe.BaseFragment;
import org.schabi.newpipe.R;
import org.schabi.newpipe.databinding.ErrorPanelBinding;
import org.schabi.newpipe.error.ErrorInfo;
import org.schabi.newpipe.error.ErrorUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import icepick.Icepick;
import icepick.State;

/**
 * A screen that loads one result of type I and shows, in turn, its loading view, the result, an
 * empty view or the error panel with a retry button. A reload while a result is on screen keeps it
 * visible (refreshing with content).
 */
public abstract class BaseStateFragment<I> extends BaseFragment {
    @State
    protected int serviceId = -1;
    @State
    protected String url;
    @State
    protected String name;
    /**
     * True from startLoading, or a list's loadMoreItems, until a result, an empty state or an
     * error arrives; the list scroll listener reads it so it never starts a second request.
     */
    protected final AtomicBoolean isLoading = new AtomicBoolean(false);

    /**
     * These views may be null when the layout lacks their id; every use checks for null first.
     */
    @Nullable
    protected View emptyStateView;
    @Nullable
    protected View loadingProgressBar;
    @Nullable
    private ErrorPanelBinding errorPanel;
    private boolean useAsFrontPage = false;
    /**
     * Holds the look startLoading chose, so finishLoading hides that one and not the other.
     */
    private boolean refreshingWithContent = false;

    /** A front page keeps the activity's title; another screen shows its own name there. */
    public void useAsFrontPage(final boolean value) {
        useAsFrontPage = value;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored right after super.onCreate, so a subclass onCreate that runs after its own
        // super call already sees the saved fields.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onViewCreated(@NonNull final View rootView, final Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // initViews runs before initListeners because the listeners attach to the views it finds,
        // and the first load runs last so its loading view already exists.
        initViews(rootView, savedInstanceState);
        initListeners();
        doInitialLoadLogic();
    }

    protected void initViews(final View rootView, final Bundle savedInstanceState) {
        emptyStateView = rootView.findViewById(R.id.empty_state_view);
        loadingProgressBar = rootView.findViewById(R.id.loading_progress_bar);
        final View panel = rootView.findViewById(R.id.error_panel);
        errorPanel = panel == null ? null : ErrorPanelBinding.bind(panel);
    }

    protected void initListeners() {
        if (errorPanel != null) {
            // Retry always forces a fresh load through reloadContent.
            errorPanel.errorActionButton.setOnClickListener(v -> reloadContent());
        }
    }

    protected void doInitialLoadLogic() {
        // The first load is forced only when a subclass overrides shouldForceLoadOnInitialLoad to
        // return true.
        startLoading(shouldForceLoadOnInitialLoad());
    }

    protected boolean shouldForceLoadOnInitialLoad() {
        return false;
    }

    public void reloadContent() {
        startLoading(true);
    }

    public void startLoading(final boolean forceLoad) {
        isLoading.set(true);
        // Recorded now so the matching hide still runs even if hasContentForRefresh answers
        // differently by the time the load ends.
        refreshingWithContent = hasContentForRefresh();
        if (refreshingWithContent) {
            showRefreshingWithContent();
        } else {
            showLoading();
        }
    }

    /** Whether a result is on screen that stays visible while reloading. */
    protected boolean hasContentForRefresh() {
        return false;
    }

    protected boolean isRefreshingWithContent() {
        return refreshingWithContent;
    }

    protected void showRefreshingWithContent() {
        // The content stays on screen; only a stale error panel is hidden.
        hideErrorPanel();
    }

    protected void hideRefreshingWithContent() {
    }

    public void showLoading() {
        // The empty and error views are hidden first, so only the progress bar is left showing.
        setVisible(emptyStateView, false);
        hideErrorPanel();
        setVisible(loadingProgressBar, true);
    }

    public void hideLoading() {
        setVisible(loadingProgressBar, false);
    }

    /** Ends the loading state, whichever of the two ways it was shown. */
    protected void finishLoading() {
        isLoading.set(false);
        if (refreshingWithContent) {
            // Cleared here so the next load records its own look afresh.
            refreshingWithContent = false;
            hideRefreshingWithContent();
        } else {
            hideLoading();
        }
    }

    public void handleResult(@NonNull final I result) {
        finishLoading();
        // The title changes only on a screen that is not a front page, with a known name and an
        // attached activity.
        if (!useAsFrontPage && name != null && activity != null) {
            activity.setTitle(name);
        }
    }

    /** Ends loading after a failure; the caller says how the failure shows. */
    protected void handleError() {
        finishLoading();
    }

    public void showEmptyState() {
        // Clears isLoading without finishLoading; the list fragment calls this only after
        // handleResult has already finished loading.
        isLoading.set(false);
        setVisible(emptyStateView, true);
    }

    public void showError(final ErrorInfo errorInfo) {
        // Loading ends first, so the progress bar or refresh look is gone before the panel shows.
        handleError();
        setVisible(emptyStateView, false);
        if (errorPanel != null) {
            errorPanel.errorMessageView.setText(errorInfo.getMessage());
            errorPanel.getRoot().setVisibility(View.VISIBLE);
        }
    }

    protected void showSnackBarError(final ErrorInfo errorInfo) {
        // Used for failures that should leave the current content in place, such as a failed later
        // page.
        ErrorUtil.showSnackbar(this, errorInfo);
    }

    private void hideErrorPanel() {
        if (errorPanel != null) {
            errorPanel.getRoot().setVisibility(View.GONE);
        }
    }

    private static void setVisible(@Nullable final View view, final boolean visible) {
        if (view != null) {
            // GONE rather than INVISIBLE, so a hidden view takes no layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
