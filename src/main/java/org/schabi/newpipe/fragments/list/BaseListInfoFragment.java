/*
 * Runs the requests for a paged list. startLoading clears the list and loads the first page
 * through loadResult, handleResult stores it together with its next Page, and loadMoreItems
 * fetches later pages until hasMoreItems turns false. One Disposable, currentWorker, holds
 * whichever request is running, so a new first load cancels a pending page fetch. A failed first
 * load shows the error panel, while a failed later page shows only a snackbar and keeps the items
 * already shown.
 */
package org.schabi.newpipe.fragments.list;

import androidx.annotation.NonNull;

import org.schabi.newpipe.error.ErrorInfo;
import org.schabi.newpipe.error.UserAction;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A list read from the site: the first page comes with the info (loadResult), each later one
 * from loadMoreItemsLogic with the page the previous one named.
 */
public abstract class BaseListInfoFragment<I extends InfoItem, L extends ListInfo<I>>
        extends BaseListFragment<L, InfoItemsPage<I>> {
    /**
     * The action recorded in ErrorInfo for both kinds of failure.
     */
    private final UserAction errorUserAction;
    protected L currentInfo;
    /**
     * The page to fetch next; subclasses read it in loadMoreItemsLogic, and every response
     * replaces it.
     */
    protected Page currentNextPage;
    protected Disposable currentWorker;

    protected BaseListInfoFragment(final UserAction errorUserAction) {
        this.errorUserAction = errorUserAction;
    }

    protected abstract Single<L> loadResult(boolean forceLoad);

    protected abstract Single<InfoItemsPage<I>> loadMoreItemsLogic();

    @Override
    public void startLoading(final boolean forceLoad) {
        super.startLoading(forceLoad);
        // Cleared before the request so a reload never appends to the old items.
        infoListAdapter.clearStreamItemList();
        currentInfo = null;
        if (currentWorker != null) {
            currentWorker.dispose();
        }
        // String.valueOf turns a null url into the text "null", so ErrorInfo never gets a null
        // url.
        currentWorker = loadResult(forceLoad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleResult, throwable -> showError(
                        new ErrorInfo(throwable, errorUserAction, String.valueOf(url), serviceId)));
    }

    @Override
    public void handleResult(@NonNull final L result) {
        // The superclass ends loading before the items arrive.
        super.handleResult(result);
        currentInfo = result;
        currentNextPage = result.getNextPage();
        infoListAdapter.addInfoItemList(result.getRelatedItems());
        // A first page with no items shows the empty view, even if it names a next page.
        if (result.getRelatedItems().isEmpty()) {
            showEmptyState();
        }
    }

    @Override
    protected void loadMoreItems() {
        // Sets isLoading itself instead of calling startLoading, so no loading view shows and the
        // list is not cleared.
        isLoading.set(true);
        if (currentWorker != null) {
            currentWorker.dispose();
        }
        currentWorker = loadMoreItemsLogic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleNextItems, throwable -> {
                    // Cleared so scrolling can try the same page again.
                    isLoading.set(false);
                    showSnackBarError(new ErrorInfo(throwable, errorUserAction,
                            String.valueOf(url), serviceId));
                });
    }

    @Override
    public void handleNextItems(final InfoItemsPage<I> result) {
        // Cleared before the items are added, so the scroll listener may ask for the following
        // page at once.
        isLoading.set(false);
        currentNextPage = result.getNextPage();
        infoListAdapter.addInfoItemList(result.getItems());
    }

    @Override
    protected boolean hasMoreItems() {
        // Decided by Page.isValid on the page the last response named; once it returns false, the
        // scroll listener stops asking.
        return Page.isValid(currentNextPage);
    }

    /** Loads the list again when nothing is shown and nothing is loading. */
    public void reloadIfEmpty() {
        // Forced, so the reload goes past any cached copy of the empty result.
        if (!isLoading.get() && infoListAdapter.getItemCount() == 0) {
            startLoading(true);
        }
    }
}
