/*
 * Loads one StreamInfo through ExtractorHelper on an io thread and shows it through the view
 * binding, keeping it in currentInfo for the action buttons. startLoading hides the content and
 * cancels any earlier request before it starts a new one; handleResult fills the views once
 * BaseStateFragment has ended the loading state. Each button reads currentInfo when it is pressed,
 * so it acts on the latest result. Toggling the subscription calls the service's ChannelActor; on
 * success it updates the label and the local subscription table, and drops cached pages that show
 * the old state.
 */
package org.schabi.newpipe.fragments.detail;

import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import org.schabi.newpipe.App;
import org.schabi.newpipe.NewPipeDatabase;
import org.schabi.newpipe.R;
import org.schabi.newpipe.database.stream.model.StreamEntity;
import org.schabi.newpipe.database.subscription.SubscriptionDAO;
import org.schabi.newpipe.database.subscription.SubscriptionEntity;
import org.schabi.newpipe.databinding.FragmentVideoDetailBinding;
import org.schabi.newpipe.download.DownloadDialog;
import org.schabi.newpipe.error.ErrorInfo;
import org.schabi.newpipe.error.ErrorUtil;
import org.schabi.newpipe.error.UserAction;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.channel.ChannelActor;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.fragments.BaseStateFragment;
import org.schabi.newpipe.local.dialog.AddToPlaylistDialog;
import org.schabi.newpipe.player.playqueue.SinglePlayQueue;
import org.schabi.newpipe.util.ExtractorHelper;
import org.schabi.newpipe.util.InfoCache;
import org.schabi.newpipe.util.NavigationHelper;
import org.schabi.newpipe.util.external_communication.KoreUtils;
import org.schabi.newpipe.util.external_communication.ShareUtils;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** A stream's details, read from the site, and the actions on it. */
public class VideoDetailFragment extends BaseStateFragment<StreamInfo> {
    /**
     * Set in onCreateView; initListeners and handleResult use it, and both run after the view
     * exists.
     */
    private FragmentVideoDetailBinding binding;
    /**
     * Null until the first handleResult; every click listener reads it at click time.
     */
    private StreamInfo currentInfo;
    /**
     * The pending stream request, disposed on each new load and in onDestroy.
     */
    private Disposable currentWorker;
    /**
     * The state the subscribe button shows; it changes only through showSubscribed, from the
     * loaded info or after the site confirms a change.
     */
    private boolean subscribed;

    public static VideoDetailFragment getInstance(final int serviceId, final String url,
                                                  final String name) {
        final VideoDetailFragment fragment = new VideoDetailFragment();
        fragment.serviceId = serviceId;
        fragment.url = url;
        fragment.name = name;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = FragmentVideoDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void initListeners() {
        // The superclass wires the error panel's retry button to reloadContent.
        super.initListeners();
        // One listener per action is shared by every button for that action, so the detail
        // controls row and the player row always behave alike.
        final View.OnClickListener popup = v -> NavigationHelper.playOnPopupPlayer(
                requireContext(), new SinglePlayQueue(currentInfo), true);
        final View.OnClickListener background = v -> NavigationHelper.playOnBackgroundPlayer(
                requireContext(), new SinglePlayQueue(currentInfo), true);
        final View.OnClickListener download = v -> new DownloadDialog(requireContext(),
                currentInfo).show(getChildFragmentManager(), "downloadDialog");
        // Only a logged-in user gets the dialog; anyone else gets a short toast and nothing is
        // added.
        final View.OnClickListener addToPlaylist = v -> {
            if (App.getAuthManager().isLoggedIn()) {
                AddToPlaylistDialog.newInstance(List.of(new StreamEntity(currentInfo)))
                        .show(getChildFragmentManager(), "addToPlaylistDialog");
            } else {
                Toast.makeText(requireContext(), R.string.to_use_playlist_log_in,
                        Toast.LENGTH_SHORT).show();
            }
        };
        binding.detailThumbnailPlayButton.setOnClickListener(popup);
        binding.detailControlsPopup.setOnClickListener(popup);
        binding.playerWindowBtn.setOnClickListener(popup);
        binding.detailControlsBackground.setOnClickListener(background);
        binding.playerBackgroundBtn.setOnClickListener(background);
        binding.detailControlsDownload.setOnClickListener(download);
        binding.playerDownloadBtn.setOnClickListener(download);
        binding.detailControlsPlaylistAppend.setOnClickListener(addToPlaylist);
        binding.playerPlaylistBtn.setOnClickListener(addToPlaylist);
        // Shares the stream's name and url with an empty list as the last argument.
        binding.detailControlsShare.setOnClickListener(v -> ShareUtils.shareText(
                requireContext(), currentInfo.getName(), currentInfo.getUrl(), List.of()));
        binding.detailControlsOpenInBrowser.setOnClickListener(v ->
                ShareUtils.openUrlInBrowser(requireContext(), currentInfo.getUrl()));
        // Each press flips the current state through toggleSubscription.
        binding.channelSubscribeButton.setOnClickListener(v -> toggleSubscription());
        binding.detailControlsPlayWithKodi.setOnClickListener(v ->
                KoreUtils.playWithKore(requireContext(), Uri.parse(currentInfo.getUrl())));
    }

    /** Follows or unfollows the uploader; the label changes only when the site agrees. */
    private void toggleSubscription() {
        // The target state is fixed from subscribed before the call, so the request does not
        // change if the field changes while it runs.
        final boolean subscribe = !subscribed;
        // The button stays disabled until the call ends either way, so a second tap cannot start
        // an overlapping toggle.
        binding.channelSubscribeButton.setEnabled(false);
        // The network call runs on an io thread, and its boolean result decides whether anything
        // changes.
        Single.fromCallable(() -> {
            final ChannelActor actor = NewPipe.getService(serviceId).getChannelActor();
            return subscribe ? actor.subscribe(currentInfo.getUploaderUrl())
                    : actor.unsubscribe(currentInfo.getUploaderUrl());
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> {
                    binding.channelSubscribeButton.setEnabled(true);
                    // Example: with subscribed false, subscribe is true. If the site returns true,
                    // subscribed becomes true and the label switches to unsubscribe; if it returns
                    // false, only the toast shows and both stay as they were.
                    if (done) {
                        showSubscribed(subscribe);
                        keepSubscription(subscribe);
                        dropCachedSubscriptionPages();
                    } else {
                        Toast.makeText(requireContext(), R.string.subscription_change_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                }, error -> {
                    // A thrown error leaves subscribed and the label unchanged, as a false result
                    // does, but shows a snackbar instead of a toast.
                    binding.channelSubscribeButton.setEnabled(true);
                    ErrorUtil.showUiErrorSnackbar(this, "Changing the subscription", error);
                });
    }

    /** The app keeps the channels the account follows, for their notification settings. */
    private void keepSubscription(final boolean subscribe) {
        // The row is built on the main thread from currentInfo, and only the database write moves
        // to the io thread.
        final SubscriptionDAO subscriptions =
                NewPipeDatabase.getInstance(requireContext()).subscriptionDAO();
        final SubscriptionEntity channel = new SubscriptionEntity();
        channel.setServiceId(serviceId);
        channel.setUrl(currentInfo.getUploaderUrl());
        channel.setName(currentInfo.getUploaderName());
        Completable.fromAction(() -> {
            if (subscribe) {
                subscriptions.insert(channel);
            } else {
                // The delete matches on the serviceId and the uploader url set above.
                subscriptions.delete(channel.getServiceId(), channel.getUrl());
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /** The site changed: the next look at the subscriptions feed and this stream reads it. */
    private void dropCachedSubscriptionPages() {
        final InfoCache cache = InfoCache.getInstance();
        // The cached info for this stream holds the old isUploaderSubscribed value that
        // handleResult would show again.
        cache.removeInfo(serviceId, url, InfoItem.InfoType.STREAM);
        try {
            // The feed url comes from the same kiosk-list lookup KioskFragment.getInstance uses
            // for its url.
            cache.removeInfo(serviceId, NewPipe.getService(serviceId).getKioskList()
                    .getListLinkHandlerFactoryByType("Subscriptions").fromId("Subscriptions")
                    .getUrl(), InfoItem.InfoType.PLAYLIST);
        } catch (final ExtractionException ignored) {
            // a service without the feed has none cached
        }
    }

    /**
     * Keeps the field and the label in step; the label offers the opposite action, so true shows
     * unsubscribe.
     */
    private void showSubscribed(final boolean value) {
        subscribed = value;
        binding.channelSubscribeButton.setText(value ? R.string.unsubscribe : R.string.subscribe);
    }

    @Override
    public void startLoading(final boolean forceLoad) {
        // Because hasContentForRefresh stays false here, the superclass always shows the plain
        // loading view and sets isLoading.
        super.startLoading(forceLoad);
        // The old content stays hidden until handleResult shows it again.
        binding.detailContentRootLayout.setVisibility(View.GONE);
        // Disposing the earlier request keeps its late result or error from landing after this
        // one.
        if (currentWorker != null) {
            currentWorker.dispose();
        }
        // forceLoad is passed to ExtractorHelper: reloadContent passes true, and the first load
        // passes shouldForceLoadOnInitialLoad's false. A failure reaches showError and its error
        // panel, tagged with REQUESTED_STREAM.
        currentWorker = ExtractorHelper.getStreamInfo(serviceId, url, forceLoad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleResult, throwable -> showError(new ErrorInfo(throwable,
                        UserAction.REQUESTED_STREAM, url, serviceId)));
    }

    @Override
    public void handleResult(@NonNull final StreamInfo info) {
        // The superclass first ends the loading state and sets the title from name unless this is
        // a front page.
        super.handleResult(info);
        // Stored before any view is filled, so the buttons act on this result from now on.
        currentInfo = info;
        binding.detailContentRootLayout.setVisibility(View.VISIBLE);
        binding.detailVideoTitleView.setText(info.getName());
        binding.detailUploaderTextView.setText(info.getUploaderName());
        // The plural quantity must be an int, so the count is capped: 3000000000 views selects the
        // form for Integer.MAX_VALUE, while the full long is still the number shown.
        binding.detailViewCountView.setText(getResources().getQuantityString(R.plurals.views,
                (int) Math.min(info.getViewCount(), Integer.MAX_VALUE), info.getViewCount()));
        // Seconds are formatted as elapsed time, so 3725 shows as 1:02:05; zero or less shows the
        // duration_live string instead.
        binding.detailDurationView.setText(info.getDuration() > 0
                ? DateUtils.formatElapsedTime(info.getDuration()) : getString(R.string.duration_live));
        binding.detailThumbsUpCountView.setText(String.valueOf(info.getLikeCount()));
        binding.detailThumbsDownCountView.setText(String.valueOf(info.getDislikeCount()));
        // The label starts from the site's own view of the subscription.
        showSubscribed(info.isUploaderSubscribed());
        // Kodi playback is offered only when KoreUtils allows it for this service.
        binding.detailControlsPlayWithKodi.setVisibility(
                KoreUtils.shouldShowPlayWithKodi(requireContext(), serviceId)
                        ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // Disposed before destruction, so a late result never touches the binding of a destroyed
        // view.
        if (currentWorker != null) {
            currentWorker.dispose();
        }
        super.onDestroy();
    }
}
