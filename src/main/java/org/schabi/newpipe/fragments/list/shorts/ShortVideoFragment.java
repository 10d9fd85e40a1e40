/*
 * Shows the title, uploader, view count and like count of one stream on a page of the shorts
 * pager. getInstance sets serviceId, url and name. startLoading fetches the StreamInfo off the
 * main thread, and handleResult writes it into the binding made by onCreateView, so the view must
 * already exist. currentWorker holds the one pending request, which a new load or onDestroy
 * disposes.
 */
package org.schabi.newpipe.fragments.list.shorts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import org.schabi.newpipe.R;
import org.schabi.newpipe.databinding.FragmentShortVideoBinding;
import org.schabi.newpipe.error.ErrorInfo;
import org.schabi.newpipe.error.UserAction;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.fragments.BaseStateFragment;
import org.schabi.newpipe.player.playqueue.PlayQueue;
import org.schabi.newpipe.util.ExtractorHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** One short on a page of the shorts pager: its details, read from the site. */
public class ShortVideoFragment extends BaseStateFragment<StreamInfo> {
    private FragmentShortVideoBinding binding;
    private Disposable currentWorker;

    public static ShortVideoFragment getInstance(final int serviceId, final String url,
                                                 final String name, final PlayQueue playQueue,
                                                 final boolean firstPage) {
        final ShortVideoFragment fragment = new ShortVideoFragment();
        fragment.serviceId = serviceId;
        fragment.url = url;
        fragment.name = name;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        binding = FragmentShortVideoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void startLoading(final boolean forceLoad) {
        super.startLoading(forceLoad);
        // Disposing the previous request first means a slow earlier reply cannot overwrite the
        // result of a newer one.
        if (currentWorker != null) {
            currentWorker.dispose();
        }
        // The fetch runs on the io scheduler and is delivered on the main thread, where views may
        // be touched. A failure goes to showError with the stream's url and service.
        currentWorker = ExtractorHelper.getStreamInfo(serviceId, url, forceLoad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleResult, throwable -> showError(new ErrorInfo(throwable,
                        UserAction.REQUESTED_STREAM, url, serviceId)));
    }

    @Override
    public void handleResult(@NonNull final StreamInfo info) {
        super.handleResult(info);
        binding.detailVideoTitleView.setText(info.getName());
        binding.detailSubChannelTextView.setText(info.getUploaderName());
        // The plural form is picked from the count clamped to int, while the full long is
        // formatted. For 3000000000 views, the plural for Integer.MAX_VALUE is picked but the full
        // 3000000000 is passed.
        binding.detailViewCountView.setText(getResources().getQuantityString(R.plurals.views,
                (int) Math.min(info.getViewCount(), Integer.MAX_VALUE), info.getViewCount()));
        binding.detailThumbsUpCountView.setText(String.valueOf(info.getLikeCount()));
    }

    @Override
    public void onDestroy() {
        // Disposing here stops a pending reply from reaching handleResult once the fragment is
        // destroyed.
        if (currentWorker != null) {
            currentWorker.dispose();
        }
        super.onDestroy();
    }
}
