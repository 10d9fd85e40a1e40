/*
 * Decides whether a list entry already holds enough to act on. If not, it loads the full
 * StreamInfo through ExtractorHelper, stores it in the stream table and passes the result to a
 * callback on the main thread. Both fetch...IfSparse methods answer synchronously when nothing is
 * missing and asynchronously otherwise, so callers must not assume the callback has run when they
 * return.
 */
package org.schabi.newpipe.util;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;

import org.schabi.newpipe.NewPipeDatabase;
import org.schabi.newpipe.R;
import org.schabi.newpipe.database.stream.model.StreamEntity;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.player.playqueue.SinglePlayQueue;

import java.util.function.Consumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Fills in a list entry that lacks what a player or a screen needs, by reading the stream's own
 * page first.
 */
public final class SparseItemUtil {
    private SparseItemUtil() {
    }

    /** A queue of the item, read in full first when its length or uploader is missing. */
    public static void fetchItemInfoIfSparse(final Context context, final StreamInfoItem item,
                                             final Consumer<SinglePlayQueue> callback) {
        // Live streams skip the length test, since they have no set duration; other streams need
        // duration >= 0. Example: a non-live item with duration -1 is fetched, while one with
        // duration 0 and an uploader URL is not. An empty uploader URL passes this test.
        if ((StreamTypeUtil.isLiveStream(item.getStreamType()) || item.getDuration() >= 0)
                && item.getUploaderUrl() != null) {
            callback.accept(new SinglePlayQueue(item));
        } else {
            fetchStreamInfoAndSaveToDatabase(context, item.getServiceId(), item.getUrl(),
                    info -> callback.accept(new SinglePlayQueue(info)));
        }
    }

    /** The uploader's URL, read from the stream's page when the entry has none. */
    public static void fetchUploaderUrlIfSparse(final Context context, final int serviceId,
                                                final String url,
                                                @Nullable final String uploaderUrl,
                                                final Consumer<String> callback) {
        if (uploaderUrl != null && !uploaderUrl.isEmpty()) {
            // Both null and empty count as missing; in that case the callback gets whatever
            // uploader URL the stream page has.
            callback.accept(uploaderUrl);
        } else {
            fetchStreamInfoAndSaveToDatabase(context, serviceId, url,
                    info -> callback.accept(info.getUploaderUrl()));
        }
    }

    /** Reads the stream's page, keeps the stream in the database and hands the info on. */
    public static void fetchStreamInfoAndSaveToDatabase(final Context context,
                                                        final int serviceId, final String url,
                                                        final Consumer<StreamInfo> callback) {
        // Toast needs a thread with a Looper, so this method is meant for the main thread; the
        // toast shows even when the cache answers.
        Toast.makeText(context, R.string.loading_stream_details, Toast.LENGTH_SHORT).show();
        // forceLoad is false, so a cached StreamInfo skips the request. subscribeOn puts
        // extraction and the upsert on an io thread, and observeOn brings the callback and the
        // error toast back to the main thread. The upsert runs before the callback, so the stored
        // row exists by the time the callback runs.
        ExtractorHelper.getStreamInfo(serviceId, url, false)
                .subscribeOn(Schedulers.io())
                .doOnSuccess(info -> NewPipeDatabase.getInstance(context).streamDAO()
                        .upsert(new StreamEntity(info)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::accept, throwable -> Toast.makeText(context,
                        context.getString(R.string.stream_details_failed,
                                throwable.getMessage()), Toast.LENGTH_LONG).show());
    }
}
