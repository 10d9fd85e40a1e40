/*
 * Builds a library screen for the selected service: a row of watch history, a row of the account's
 * remote playlists, a row of local and bookmarked playlists, and liked and watch-later counts. A
 * full load fetches a LibraryInfo off the main thread in runWorker, and handleResult binds it to
 * the adapters and caches it in currentInfo. A history-only path fetches just the history kiosk
 * and rebinds that row through the same bindHistoryItems. Two revision counters, compared through
 * YoutubeHistoryRefreshCoordinator, decide on resume, on unhide and after each load whether the
 * shown history is out of date. Long-pressing a remote playlist offers rename or delete through
 * the service's PlaylistsActor, followed by a forced reload.
 */
package org.schabi.newpipe.fragments.list.library;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.NewPipeDatabase;
import org.schabi.newpipe.R;
import org.schabi.newpipe.database.AppDatabase;
import org.schabi.newpipe.database.LocalItem;
import org.schabi.newpipe.database.playlist.PlaylistLocalItem;
import org.schabi.newpipe.database.playlist.PlaylistMetadataEntry;
import org.schabi.newpipe.database.playlist.model.PlaylistRemoteEntity;
import org.schabi.newpipe.databinding.DialogEditTextBinding;
import org.schabi.newpipe.databinding.FragmentContentLibraryBinding;
import org.schabi.newpipe.error.ErrorInfo;
import org.schabi.newpipe.error.ErrorUtil;
import org.schabi.newpipe.error.UserAction;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.kiosk.KioskInfo;
import org.schabi.newpipe.extractor.library.LibraryExtractor;
import org.schabi.newpipe.extractor.library.LibraryInfo;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistsActor;
import org.schabi.newpipe.extractor.services.youtube.YoutubeService;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.fragments.BaseStateFragment;
import org.schabi.newpipe.info_list.InfoListAdapter;
import org.schabi.newpipe.info_list.ItemViewMode;
import org.schabi.newpipe.info_list.dialog.NewInfoItemDialog;
import org.schabi.newpipe.local.LocalItemListAdapter;
import org.schabi.newpipe.local.playlist.LocalPlaylistManager;
import org.schabi.newpipe.local.playlist.RemotePlaylistManager;
import org.schabi.newpipe.util.ExtractorHelper;
import org.schabi.newpipe.util.NavigationHelper;
import org.schabi.newpipe.util.OnClickGesture;
import org.schabi.newpipe.util.ServiceHelper;
import org.schabi.newpipe.util.ThemeHelper;
import org.schabi.newpipe.util.YoutubeHistoryItemDeduplicator;
import org.schabi.newpipe.util.YoutubeHistoryRefreshCoordinator;

/**
 * Keeps the last bound result in currentInfo, so doInitialLoadLogic can rebind it without a
 * network request, and the liked and watch-later buttons can read their titles from it.
 */
public class LibraryContentFragment extends BaseStateFragment<LibraryInfo> {
    /**
     * Bundle key under which newInstance stores the showMessage flag.
     */
    private static final String SHOW_MESSAGE = "SHOW_MESSAGE";

    /**
     * -1 means no service has been chosen yet; onCreate resolves it from the user's selected
     * service only while it is still negative.
     */
    protected int serviceId = -1;
    protected String name;
    /**
     * Library URL built by updateSelectedDefaultKiosk; it is passed to the loader and used as
     * error context, with "No URL" substituted when it is null.
     */
    protected String url;

    protected RecyclerView historyItemsList;
    protected InfoListAdapter historyInfoListAdapter;
    protected RecyclerView playlistsItemsList;
    protected InfoListAdapter playlistsInfoListAdapter;

    private LocalItemListAdapter itemListAdapter;

    /**
     * Single handle shared by the full load and the history-only refresh. Each new request
     * disposes the previous one, so only the newest request can deliver a result.
     */
    private Disposable libraryWorker;
    /**
     * Subscription to the merged local and remote playlist lists; it is created in initViews and
     * disposed in onDestroyView.
     */
    private Disposable localPlaylistsWorker;

    private FragmentContentLibraryBinding binding;

    private String extractorId = "";
    private LibraryExtractor extractor;
    /**
     * Null until the first successful load, and cleared again when a non-refresh load starts;
     * click handlers ignore taps while it is null.
     */
    private LibraryInfo currentInfo;

    private RemotePlaylistManager remotePlaylistManager;
    private LocalPlaylistManager localPlaylistManager;
    /**
     * Performs rename and delete on remote playlists; obtained in onCreate and dropped in
     * onDestroy.
     */
    private PlaylistsActor playlistsActor;
    protected RecyclerView localPlaylistsItemsList;

    /**
     * Factory that stores the showMessage flag in the arguments Bundle, so the value survives the
     * fragment being recreated by the system.
     */
    public static final LibraryContentFragment newInstance(final boolean showMessage) {
        LibraryContentFragment f = new LibraryContentFragment();
        Bundle b = new Bundle(1);
        b.putBoolean(SHOW_MESSAGE, showMessage);
        f.setArguments(b);
        return f;
    }

    /**
     * Creates each adapter only when it is null, so a fragment that is attached again keeps the
     * same adapters and the items they already hold.
     */
    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        if (historyInfoListAdapter == null) {
            historyInfoListAdapter = new InfoListAdapter(activity);
        }
        if (playlistsInfoListAdapter == null) {
            playlistsInfoListAdapter = new InfoListAdapter(activity);
        }
        if (itemListAdapter == null) {
            itemListAdapter = new LocalItemListAdapter(activity);
        }
    }

    /**
     * The service must be resolved before its PlaylistsActor is requested, because serviceId is
     * still -1 until updateSelectedDefaultKiosk runs. An ExtractionException from the lookup is
     * rethrown unchecked.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useAsFrontPage(true);

        final AppDatabase database = NewPipeDatabase.getInstance(activity);
        localPlaylistManager = new LocalPlaylistManager(database);
        remotePlaylistManager = new RemotePlaylistManager(database);

        if (serviceId < 0) {
            updateSelectedDefaultKiosk();
        }

        try {
            playlistsActor = NewPipe.getService(serviceId).getPlaylistsActor();
        } catch (final ExtractionException e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned root itself.
        binding = FragmentContentLibraryBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View rootView, final Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        binding.downloadButton.setOnClickListener(v -> {
            NavigationHelper.openDownloads(requireActivity());
        });
    }

    /**
     * Reads the selected service id, treats that service as a YoutubeService, and asks its library
     * link-handler factory for the URL of the fixed id "Library". Any ExtractionException is shown
     * as a full error instead of being thrown, which leaves url and extractor as they were.
     */
    private void updateSelectedDefaultKiosk() {
        try {
            serviceId = ServiceHelper.getSelectedServiceId(requireContext());
            final YoutubeService service = (YoutubeService) NewPipe.getService(serviceId);
            final ListLinkHandlerFactory llhf = service.getLibraryLHFactory();

            // Get extractorId
            extractorId = "Library";

            url = llhf.getUrl(extractorId);
            extractor = service.getLibraryExtractor(url);
        } catch (final ExtractionException exception) {
            showError(new ErrorInfo(exception, UserAction.REQUESTED_KIOSK, "Loading extractor for library"));
        }
    }

    /**
     * Rebinds the cached result when one exists, for example after the view was recreated;
     * otherwise it starts a network load.
     */
    @Override
    protected void doInitialLoadLogic() {
        if (currentInfo == null) {
            startLoading(shouldForceLoadOnInitialLoad());
        } else {
            handleResult(currentInfo);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // LOAD AND HANDLE
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void startLoading(final boolean forceLoad) {
        if (DEBUG) {
            Log.d(TAG, "startLoading() forceLoad=" + forceLoad
                    + " serviceId=" + serviceId + " url=" + url);
        }

        // When the history is stale as a full load starts, records the current revision as the one
        // this load will satisfy. Example: consumed 3, coordinator at 5 gives requested 5, and a
        // successful handleResult then moves consumed to 5.
        if (YoutubeHistoryRefreshCoordinator.shouldRefresh(consumedHistoryRevision)) {
            requestedHistoryRevision = YoutubeHistoryRefreshCoordinator.currentRevision();
        }

        super.startLoading(forceLoad);
        // The cached info is kept during a pull-to-refresh, so the rows and the liked and
        // watch-later buttons stay usable while the new data loads.
        if (!isRefreshingWithContent()) {
            currentInfo = null;
        }

        // Cancels any earlier full or history-only request before starting this one, so an older
        // result cannot overwrite the newer one.
        if (libraryWorker != null) {
            libraryWorker.dispose();
        }
        runWorker(forceLoad);

    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The scroll content is hidden while the full-screen loading state is shown, and
        // hideLoading makes it visible again.
        binding.scrollBar.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        binding.scrollBar.setVisibility(View.VISIBLE);

        // hide swipe refresh
        binding.swiperefresh.setRefreshing(false);
    }

    @Override
    protected boolean hasContentForRefresh() {
        // True when anything is on screen worth keeping: a cached result, or a non-empty history
        // or playlists row. The local playlists row is not counted.
        boolean historyHasItems = historyInfoListAdapter != null
                && historyInfoListAdapter.getItemsList() != null
                && !historyInfoListAdapter.getItemsList().isEmpty();
        boolean playlistsHasItems = playlistsInfoListAdapter != null
                && playlistsInfoListAdapter.getItemsList() != null
                && !playlistsInfoListAdapter.getItemsList().isEmpty();
        return currentInfo != null || historyHasItems || playlistsHasItems;
    }

    @Override
    protected void showRefreshingWithContent() {
        super.showRefreshingWithContent();
        binding.scrollBar.setVisibility(View.VISIBLE);
        // During a refresh with content, the existing content stays visible and only the swipe
        // spinner signals progress.
        binding.swiperefresh.setRefreshing(true);
    }

    @Override
    protected void hideRefreshingWithContent() {
        binding.scrollBar.setVisibility(View.VISIBLE);
        binding.swiperefresh.setRefreshing(false);
    }

    private void runWorker(final boolean forceLoad) {
        // Fetches the library on the io scheduler and handles the outcome on the main thread.
        // Failures go to handleLoadError, tagged with the URL, or "No URL" when it is null, and
        // with the service id.
        libraryWorker = ExtractorHelper
                .getLibraryInfo(serviceId, url, forceLoad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    if (DEBUG) {
                        Log.d(TAG, "runWorker(): result received"
                                + " history=" + result.getHistoryItems().size()
                                + " playlists=" + result.getPlaylistsItems().size());
                    }
                    handleResult(result);
                }, (throwable) -> handleLoadError(new ErrorInfo(throwable, UserAction.REQUESTED_CHANNEL,
                        url == null
                                ? "No URL"
                                : url, serviceId)));
    }

    @Override
    public void handleResult(@NonNull final LibraryInfo result) {
        // currentInfo is assigned before bindHistoryItems, so the deduplicated history is written
        // back into this same result object.
        super.handleResult(result);
        currentInfo = result;
        bindHistoryItems(result.getHistoryItems());
        if (DEBUG) {
            Log.d(TAG, "handleResult(): history=" + result.getHistoryItems().size()
                    + " playlists=" + result.getPlaylistsItems().size()
                    + " liked=" + result.getLikedCount()
                    + " watchLater=" + result.getWatchLaterCount());
        }
        // Clearing before adding replaces the whole row instead of appending to what was shown
        // before.
        playlistsInfoListAdapter.clearStreamItemList();
        playlistsInfoListAdapter.addInfoItemList(currentInfo.getPlaylistsItems());
        if (playlistsInfoListAdapter.getItemCount() > 0) { // hide empty page if list contains items
            binding.playlistsEmptyStateView.getRoot().setVisibility(View.GONE);
        } else { // show empty page if list is empty
            binding.playlistsEmptyStateView.getRoot().setVisibility(View.VISIBLE);
        }

        // An unknown count is shown as the "no videos" text instead of a number.
        long likedCount = currentInfo.getLikedCount();
        // Example: a liked count of 12 is shown as "12", while the sentinel value shows the "no
        // videos" string. The watch-later count below follows the same rule.
        String likedText = likedCount == LibraryExtractor.UNKNOWN_LIKED_COUNT ? getString(R.string.empty_view_no_videos) : String.valueOf(likedCount);
        binding.likedCount.setText(likedText);

        long watchLaterCount = currentInfo.getWatchLaterCount();
        String watchLaterText = watchLaterCount == LibraryExtractor.UNKNOWN_WATCH_LATER_COUNT ? getString(R.string.empty_view_no_videos) : String.valueOf(watchLaterCount);
        binding.watchLaterCount.setText(watchLaterText);

        if (DEBUG) {
            Log.d(TAG, "handleResult(): adapters ->"
                    + " historyAdapter=" + historyInfoListAdapter.getItemCount()
                    + " playlistsAdapter=" + playlistsInfoListAdapter.getItemCount()
                    + " localPlaylistsAdapter=" + itemListAdapter.getItemCount()
                    + " emptyViews historyEmpty=" + binding.historyEmptyStateView.getRoot().getVisibility()
                    + " playlistsEmpty=" + binding.playlistsEmptyStateView.getRoot().getVisibility());
            Log.d(TAG, "children:"
                    + " history=" + historyItemsList.getChildCount()
                    + " playlists=" + playlistsItemsList.getChildCount()
                    + " local=" + localPlaylistsItemsList.getChildCount());
            // Posted so that the visibility logging runs on a later main-thread pass, after the
            // adapter changes made above, rather than in the middle of binding.
            historyItemsList.post(() -> logRecyclerVisibility("history", historyItemsList));
            playlistsItemsList.post(() -> logRecyclerVisibility("playlists", playlistsItemsList));
            localPlaylistsItemsList.post(() -> logRecyclerVisibility("local", localPlaylistsItemsList));
        }

        // Done last, so the history revision advances only after the new data has been bound; it
        // may also schedule one more refresh if the history changed again during this load.
        consumeRequestedHistoryRevision();
    }

    /**
     * Removes duplicate entries through YoutubeHistoryItemDeduplicator, stores the result in
     * currentInfo when one exists so a later rebind from the cache shows the same list, replaces
     * the row's items, and shows the empty view only when nothing remains.
     */
    private void bindHistoryItems(final List<StreamInfoItem> items) {
        final List<StreamInfoItem> deduplicatedItems
                = YoutubeHistoryItemDeduplicator.deduplicate(items);
        if (currentInfo != null) {
            currentInfo.setHistoryItems(deduplicatedItems);
        }
        historyInfoListAdapter.clearStreamItemList();
        historyInfoListAdapter.addInfoItemList(deduplicatedItems);
        binding.historyEmptyStateView.getRoot()
                .setVisibility(deduplicatedItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initViews(final View rootView, final Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        historyItemsList = rootView.findViewById(R.id.history_recycler_view);
        // The adapters outlive the view. Each view mode is set after the adapter is attached, and
        // notifyDataSetChanged redraws any items already held in that mode.
        historyItemsList.setAdapter(historyInfoListAdapter);
        // All three rows scroll horizontally and use the same compact TWO_OVER_FIVE_LIST item
        // mode.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        historyItemsList.setLayoutManager(layoutManager);
        historyInfoListAdapter.setItemViewMode(ItemViewMode.TWO_OVER_FIVE_LIST);
        historyInfoListAdapter.notifyDataSetChanged();

        playlistsItemsList = rootView.findViewById(R.id.playlists_recycler_view);
        playlistsItemsList.setAdapter(playlistsInfoListAdapter);
        layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        playlistsItemsList.setLayoutManager(layoutManager);
        playlistsInfoListAdapter.setItemViewMode(ItemViewMode.TWO_OVER_FIVE_LIST);
        playlistsInfoListAdapter.notifyDataSetChanged();

        localPlaylistsItemsList = rootView.findViewById(R.id.local_playlists_recycler_view);
        localPlaylistsItemsList.setAdapter(itemListAdapter);
        layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        localPlaylistsItemsList.setLayoutManager(layoutManager);
        itemListAdapter.setItemViewMode(ItemViewMode.TWO_OVER_FIVE_LIST);
        itemListAdapter.notifyDataSetChanged();

        // combineLatest emits only after both the local and remote managers have emitted once,
        // then emits the merged list on every later change. onBackpressureLatest keeps only the
        // newest list if the main thread falls behind. It lasts as long as the view.
        localPlaylistsWorker = Flowable.combineLatest(localPlaylistManager.getPlaylists(),
                remotePlaylistManager.getPlaylists(), PlaylistLocalItem::merge)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((items) -> {
                    // Each emission carries the complete merged list, so the row is cleared before
                    // the new list is added.
                    itemListAdapter.clearStreamItemList();
                    itemListAdapter.addItems(items);
                }, (err) -> ErrorUtil.showUiErrorSnackbar(this, "Loading local playlists", err));

        // A swipe forces a reload that skips the cache. The central progress bar is hidden after
        // startLoading, so only the swipe spinner shows.
        binding.swiperefresh.setOnRefreshListener(() -> {
            startLoading(true);
            binding.loadingProgressBar.setVisibility(View.INVISIBLE);
        });

        binding.historySeeAll.setOnClickListener(
                e -> NavigationHelper.openHistoryFragment(getFM()));
        // Passes this fragment's service, URL and name on to the bookmarks screen.
        binding.playlistSeeAll.setOnClickListener(
                e -> NavigationHelper.openBookmarksFragment(getFM(), serviceId, url, name));

        binding.likedButton.setOnClickListener(v -> {
            // Ignores taps until a result is loaded, because the screen title comes from
            // currentInfo. Errors from building the route or navigating are shown as a snackbar.
            if(currentInfo == null) return;
            try {
                NavigationHelper.openPlaylistFragment(getFM(), serviceId, YoutubeLibraryRoutes.likedVideosUrl(), currentInfo.getLikedName());
            } catch (final Exception e) {
                ErrorUtil.showUiErrorSnackbar(this, "Opening liked videos", e);
            }
        });
        binding.watchLaterButton.setOnClickListener(v -> {
            // Same rule as the liked button, using the watch-later route and title.
            if(currentInfo == null) return;
            try {
                NavigationHelper.openPlaylistFragment(getFM(), serviceId, YoutubeLibraryRoutes.watchLaterUrl(), currentInfo.getWatchLaterName());
            } catch (final Exception e) {
                ErrorUtil.showUiErrorSnackbar(this, "Opening watch later", e);
            }
        });

        initListeners();
    }

    /**
     * Only logs in debug builds; every selection listener calls it before it navigates.
     */
    protected void onItemSelected(final InfoItem selectedItem) {
        if (DEBUG) {
            Log.d(TAG, "onItemSelected() called with: selectedItem = ["
                    + selectedItem + "]");
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Contract
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void initListeners() {
        super.initListeners();
        // Tapping a history stream opens its detail screen, and long-pressing opens the stream
        // action dialog.
        historyInfoListAdapter.setOnStreamSelectedListener(new OnClickGesture<>() {
            @Override
            public void selected(final StreamInfoItem selectedItem) {
                onStreamSelected(selectedItem);
            }

            @Override
            public void held(final StreamInfoItem selectedItem) {
                showInfoItemDialog(selectedItem);
            }
        });

        // Channel and playlist items in the history row navigate on tap. Any exception while
        // navigating becomes a snackbar instead of propagating out of the click.
        historyInfoListAdapter.setOnChannelSelectedListener((selectedItem) ->{
            try {
                onItemSelected(selectedItem);
                NavigationHelper.openChannelFragment(getFM(),
                        selectedItem.getServiceId(),
                        selectedItem.getUrl(),
                        selectedItem.getName());
            } catch (final Exception e) {
                ErrorUtil.showUiErrorSnackbar(this,
                        "Opening channel fragment",
                        e);
            }
        });

        historyInfoListAdapter.setOnPlaylistSelectedListener((selectedItem) ->{
            try {
                onItemSelected(selectedItem);
                NavigationHelper.openPlaylistFragment(getFM(),
                        selectedItem.getServiceId(),
                        selectedItem.getUrl(),
                        selectedItem.getName());
            } catch (final Exception e) {
                ErrorUtil.showUiErrorSnackbar(this,
                        "Opening playlist fragment",
                        e);
            }
        });

        historyInfoListAdapter.setOnCommentsSelectedListener(this::onItemSelected);

        // The playlists row handles streams and channels in the same way as the history row.
        playlistsInfoListAdapter.setOnStreamSelectedListener(new OnClickGesture<>() {
            @Override
            public void selected(final StreamInfoItem selectedItem) {
                onStreamSelected(selectedItem);
            }

            @Override
            public void held(final StreamInfoItem selectedItem) {
                showInfoItemDialog(selectedItem);
            }
        });

        playlistsInfoListAdapter.setOnChannelSelectedListener((selectedItem) ->{
            try {
                onItemSelected(selectedItem);
                NavigationHelper.openChannelFragment(getFM(),
                        selectedItem.getServiceId(),
                        selectedItem.getUrl(),
                        selectedItem.getName());
            } catch (final Exception e) {
                ErrorUtil.showUiErrorSnackbar(this,
                        "Opening channel fragment",
                        e);
            }
        });

        // Unlike the history row, a long press on one of these playlists opens the rename and
        // delete menu.
        playlistsInfoListAdapter.setOnPlaylistSelectedListener(new OnClickGesture<PlaylistInfoItem>() {
            @Override
            public void selected(PlaylistInfoItem selectedItem) {
                try {
                    onItemSelected(selectedItem);
                    NavigationHelper.openPlaylistFragment(getFM(),
                            selectedItem.getServiceId(),
                            selectedItem.getUrl(),
                            selectedItem.getName());
                } catch (final Exception e) {
                    ErrorUtil.showUiErrorSnackbar(LibraryContentFragment.this,
                            "Opening playlist fragment",
                            e);
                }
            }

            @Override
            public void held(PlaylistInfoItem selectedItem) {
                showLocalDialog(selectedItem);
            }
        });

        playlistsInfoListAdapter.setOnCommentsSelectedListener(this::onItemSelected);

        // Local entries open by their database uid and bookmarked remote entries open by service
        // and URL; selections of any other LocalItem type do nothing.
        itemListAdapter.setSelectedListener(new OnClickGesture<LocalItem>() {
            @Override
            public void selected(final LocalItem selectedItem) {
                final FragmentManager fragmentManager = getFM();
                if (selectedItem instanceof PlaylistMetadataEntry) {
                    final PlaylistMetadataEntry entry = (PlaylistMetadataEntry) selectedItem;
                    NavigationHelper.openLocalPlaylistFragment(fragmentManager, entry.uid, entry.name);

                } else if (selectedItem instanceof PlaylistRemoteEntity) {
                    final PlaylistRemoteEntity entry
                            = (PlaylistRemoteEntity) selectedItem;
                    NavigationHelper.openPlaylistFragment(fragmentManager, entry.getServiceId(),
                            entry.getUrl(), entry.getName());
                }
            }

            @Override
            public void held(final LocalItem selectedItem) { }
        });
    }

    /**
     * Opens the stream's detail screen using its service id, URL and name.
     */
    private void onStreamSelected(final StreamInfoItem selectedItem) {
        onItemSelected(selectedItem);
        NavigationHelper.openVideoDetailFragment(requireContext(), getFM(),
                selectedItem.getServiceId(), selectedItem.getUrl(), selectedItem.getName(), null,
                false);
    }

    protected void showInfoItemDialog(final StreamInfoItem item) {
        // Opens the shared stream action dialog for the long-pressed item.
        new NewInfoItemDialog(getActivity(), LibraryContentFragment.this, item, true)
                .show(getFM(), "NewInfoItemDialog");
    }

    @Override
    public void onDestroyView() {
        // The subscription belongs to the view created in initViews; disposing it here stops
        // further emissions before the view is torn down.
        localPlaylistsWorker.dispose();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The library request is cancelled only when the fragment itself is destroyed, and the
        // handle is cleared.
        if (libraryWorker != null) {
            libraryWorker.dispose();
            libraryWorker = null;
        }

        playlistsActor = null;
        extractor = null;
    }


    ///////////////////////////////////////////////////////////////////////////
    // Fragment Lifecycle - Restore
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onResume() {
        super.onResume();
        // The history check runs first, and when it starts a reload the empty-state check is
        // skipped so that only one load is issued.
        if (refreshHistoryIfDirty()) {
            return;
        }
        if (shouldReloadBecauseEmpty()) {
            if (DEBUG) {
                Log.d(TAG, "onResume(): empty state detected, reloading");
            }
            startLoading(shouldForceLoadOnInitialLoad());
        }
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // Same sequence as onResume, but only when the fragment becomes visible. The && chain runs
        // the history check before the empty check and stops as soon as one of them starts a load.
        if (!hidden && !refreshHistoryIfDirty() && shouldReloadBecauseEmpty()) {
            if (DEBUG) {
                Log.d(TAG, "onHiddenChanged(): became visible and empty, reloading");
            }
            startLoading(shouldForceLoadOnInitialLoad());
        }
    }

    /**
     * Never reloads while a load is running. Otherwise it reloads when there is no cached result
     * or when both remote rows are empty. Example: a cached result with empty history and 2
     * playlists gives false; local playlists do not count.
     */
    private boolean shouldReloadBecauseEmpty() {
        final boolean historyHasItems = historyInfoListAdapter != null
                && historyInfoListAdapter.getItemsList() != null
                && !historyInfoListAdapter.getItemsList().isEmpty();
        final boolean playlistsHasItems = playlistsInfoListAdapter != null
                && playlistsInfoListAdapter.getItemsList() != null
                && !playlistsInfoListAdapter.getItemsList().isEmpty();
        return !isLoading.get()
                && (currentInfo == null || (!historyHasItems && !playlistsHasItems));
    }

    /**
     * Entry point for callers outside this fragment; it applies the same history-then-empty checks
     * as onResume.
     */
    public void reloadIfEmpty() {
        if (refreshHistoryIfDirty()) {
            return;
        }
        if (shouldReloadBecauseEmpty()) {
            if (DEBUG) {
                Log.d(TAG, "reloadIfEmpty(): triggering startLoading");
            }
            startLoading(shouldForceLoadOnInitialLoad());
        } else if (DEBUG) {
            Log.d(TAG, "reloadIfEmpty(): cache already populated, skip reload");
        }
    }

    /**
     * Revision that the load now running will satisfy once it succeeds; 0 means none has been
     * requested.
     */
    private long requestedHistoryRevision = 0;
    /**
     * Highest history revision whose data has been bound; the coordinator compares it with its own
     * current revision to decide whether the history is stale.
     */
    private long consumedHistoryRevision = 0;

    /**
     * Starts a full or a history-only reload when the history has changed since it was last
     * consumed; returns whether a reload was started.
     */
    private boolean refreshHistoryIfDirty() {
        // The policy receives whether a load is running, whether the history is stale, and whether
        // a result is cached. A full reload records its requested revision inside startLoading, a
        // history-only reload records it in startHistoryRefresh, and any other outcome starts
        // nothing.
        switch (LibraryRefreshPolicy.select(
                isLoading.get(),
                YoutubeHistoryRefreshCoordinator.shouldRefresh(consumedHistoryRevision),
                currentInfo != null)) {
            case FULL_LIBRARY:
                startLoading(true);
                return true;
            case HISTORY_ONLY:
                startHistoryRefresh();
                return true;
            default:
                return false;
        }
    }

    private void startHistoryRefresh() {
        // Records the revision first, so that a successful result marks exactly this revision as
        // consumed.
        requestedHistoryRevision = YoutubeHistoryRefreshCoordinator.currentRevision();
        // Calls the base startLoading directly, which enters the loading state without this
        // class's override: runWorker is not started and currentInfo is kept.
        super.startLoading(true);
        if (libraryWorker != null) {
            libraryWorker.dispose();
        }

        final String historyUrl;
        // A failure to build the history route goes through the same error path as a failed fetch,
        // which also resets the requested revision.
        try {
            historyUrl = YoutubeLibraryRoutes.historyUrl(serviceId);
        } catch (final Exception error) {
            handleHistoryRefreshError(error);
            return;
        }
        // Always bypasses the cache, because the cached history is the stale data being replaced.
        libraryWorker = ExtractorHelper
                .getKioskInfo(serviceId, historyUrl, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleHistoryRefreshResult, this::handleHistoryRefreshError);
    }

    /**
     * The history kiosk's related items become the new history row. Loading ends before the
     * revision is consumed, so a follow-up refresh scheduled by consumeRequestedHistoryRevision is
     * not blocked by the loading flag.
     */
    private void handleHistoryRefreshResult(final KioskInfo historyInfo) {
        bindHistoryItems(historyInfo.getRelatedItems());
        finishLoading();
        consumeRequestedHistoryRevision();
    }

    private void handleHistoryRefreshError(final Throwable error) {
        // Clears the pending revision so a failed attempt never counts as consumed; the content
        // stays on screen and the error appears as a snackbar.
        requestedHistoryRevision = 0;
        handleError();
        showSnackBarError(new ErrorInfo(error, UserAction.REQUESTED_KIOSK, "Refreshing YouTube history",
                serviceId));
    }

    private void handleLoadError(final ErrorInfo errorInfo) {
        // When content is on screen, it is kept and the error becomes a snackbar; otherwise the
        // full-screen error replaces the empty state.
        if (isRefreshingWithContent()) {
            requestedHistoryRevision = 0;
            handleError();
            showSnackBarError(errorInfo);
        } else {
            showError(errorInfo);
        }
    }

    /**
     * The consumed revision only moves forward. Example: requested 5 and consumed 3 give consumed
     * 5, while requested 0 leaves it unchanged. If the history changed again while loading, a new
     * check is posted to run after the current handling returns, and only while a view exists.
     */
    private void consumeRequestedHistoryRevision() {
        if (requestedHistoryRevision > consumedHistoryRevision) {
            consumedHistoryRevision = requestedHistoryRevision;
        }
        requestedHistoryRevision = 0;
        if (YoutubeHistoryRefreshCoordinator.shouldRefresh(consumedHistoryRevision)
                && binding != null) {
            binding.getRoot().post(this::refreshHistoryIfDirty);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Utils
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void showEmptyState() {
        if (DEBUG) {
            Log.d(TAG, "showEmptyState(): historyAdapter=" + historyInfoListAdapter.getItemCount()
                    + " playlistsAdapter=" + playlistsInfoListAdapter.getItemCount()
                    + " localPlaylistsAdapter=" + itemListAdapter.getItemCount()
                    + " children history=" + historyItemsList.getChildCount()
                    + " playlists=" + playlistsItemsList.getChildCount()
                    + " local=" + localPlaylistsItemsList.getChildCount());
            historyItemsList.post(() -> logRecyclerVisibility("history-empty", historyItemsList));
            playlistsItemsList.post(() -> logRecyclerVisibility("playlists-empty", playlistsItemsList));
            localPlaylistsItemsList.post(() -> logRecyclerVisibility("local-empty", localPlaylistsItemsList));
        }
        super.showEmptyState();
    }

    /**
     * Does nothing outside debug builds; otherwise it logs whether the list is shown, along with
     * its visibility, child count and size.
     */
    private void logRecyclerVisibility(final String label, final RecyclerView recyclerView) {
        if (!DEBUG) {
            return;
        }
        final boolean isShown = recyclerView.isShown();
        final int visibility = recyclerView.getVisibility();
        Log.d(TAG, "recycler[" + label + "]: shown=" + isShown
                + " visibility=" + visibility
                + " childCount=" + recyclerView.getChildCount()
                + " width=" + recyclerView.getWidth()
                + " height=" + recyclerView.getHeight());
    }

    /**
     * Offers rename and delete for a remote playlist. The click index is mapped back through the
     * same list by comparing strings, so the order in which the options are added is the only
     * place that decides their position.
     */
    private void showLocalDialog(PlaylistInfoItem playlistInfoItem) {
        final String renameString = getString(R.string.rename);
        final String deleteString = getString(R.string.delete);
        final String setThumbnailString = getString(R.string.unset_playlist_thumbnail);

        final ArrayList<String> strings = new ArrayList<>();

        strings.add(renameString);
        strings.add(deleteString);

        final DialogInterface.OnClickListener onClickListener = (dialogInterface, i) -> {
            if (strings.get(i).equals(renameString)) {
                showRenameDialog(playlistInfoItem);
            } else if (strings.get(i).equals(deleteString)) {
                showDeleteDialog(playlistInfoItem);
            }
        };

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, ThemeHelper
                .getActionDialogTheme(getContext()))
                .setItems(strings.toArray(new String[0]), onClickListener);
        dialogBuilder.show();
    }
    /**
     * Prefills the field with the current name. On confirm, setPlaylistName runs on the io
     * scheduler with the playlist URL and the typed text; success forces a full reload so the new
     * name appears, and failure shows a full error tagged RENAME_PLAYLIST.
     */
    private void showRenameDialog(final PlaylistInfoItem playlistInfoItem) {
        final DialogEditTextBinding dialogBinding = DialogEditTextBinding
                .inflate(getLayoutInflater());
        dialogBinding.dialogEditText.setHint(R.string.name);
        dialogBinding.dialogEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        dialogBinding.dialogEditText.setText(playlistInfoItem.getName());

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, ThemeHelper
                .getActionDialogTheme(getContext()))
                .setView(dialogBinding.getRoot())
                .setPositiveButton(R.string.rename_playlist, (dialog, which) -> {
                    Single
                        .fromCallable(() ->
                                playlistsActor.setPlaylistName(
                                        playlistInfoItem.getUrl(),
                                        dialogBinding.dialogEditText.getText().toString()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(e -> {
                            startLoading(true);
                        }, e -> {
                            showError(
                                    new ErrorInfo(e, UserAction.RENAME_PLAYLIST,
                                            url == null
                                                    ? "No URL"
                                                    : url, serviceId));
                        });
                })
                .setNegativeButton(R.string.cancel, null);
        alertDialogBuilder.show();
    }

    private void showDeleteDialog(final PlaylistInfoItem playlistInfoItem) {
        // Returns without showing anything when no activity is available to host the dialog.
        if (activity == null) {
            return;
        }

        // Asks for confirmation with the playlist name as the title, deletes it by URL on the io
        // scheduler, then forces a full reload; failure shows a full error tagged DELETE_PLAYLIST.
        new AlertDialog.Builder(activity, ThemeHelper.getActionDialogTheme(getContext()))
                .setTitle(playlistInfoItem.getName())
                .setMessage(R.string.delete_playlist_prompt)
                .setCancelable(true)
                .setPositiveButton(R.string.delete, (d, id) -> {
                    Single
                        .fromCallable(() ->
                                playlistsActor.delete(playlistInfoItem.getUrl()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(e -> {
                            startLoading(true);
                        }, e -> {
                            showError(
                                    new ErrorInfo(e, UserAction.DELETE_PLAYLIST,
                                            url == null
                                                    ? "No URL"
                                                    : url, serviceId));
                        });
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
