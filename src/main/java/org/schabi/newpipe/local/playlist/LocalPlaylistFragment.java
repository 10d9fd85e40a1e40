/*
 * Shows the streams of one of the app's own playlists as a live list. In onViewCreated it
 * subscribes to the playlist's streams in the database, and each emission replaces the adapter's
 * contents on the main thread. getInstance sets the playlist id and name, and Icepick keeps them
 * across recreation: onCreate restores them and onSaveInstanceState saves them. The subscription
 * lasts from onViewCreated until onDestroyView disposes it.
 */
package org.schabi.newpipe.local.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.schabi.newpipe.BaseFragment;
import org.schabi.newpipe.NewPipeDatabase;
import org.schabi.newpipe.R;
import org.schabi.newpipe.database.stream.model.StreamEntity;
import org.schabi.newpipe.info_list.InfoListAdapter;
import org.schabi.newpipe.util.NavigationHelper;

import java.util.stream.Collectors;

import icepick.Icepick;
import icepick.State;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

/** A playlist of the app's own: its streams, as they change; a tap opens one. */
public class LocalPlaylistFragment extends BaseFragment {
    /**
     * Saved with the instance state, so a recreated fragment still knows which playlist to query
     * even though getInstance sets it directly on the field.
     */
    @State
    long playlistId;
    @State
    String name;
    private Disposable streams;

    public static LocalPlaylistFragment getInstance(final long playlistId, final String name) {
        final LocalPlaylistFragment fragment = new LocalPlaylistFragment();
        fragment.playlistId = playlistId;
        fragment.name = name;
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores playlistId and name before the view is built, because onViewCreated reads both
        // of them.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitle(name);
        final InfoListAdapter adapter = new InfoListAdapter(requireContext());
        // A tap on a stream opens its detail screen from the item's service id, URL and name.
        adapter.setOnStreamSelectedListener(item -> NavigationHelper.openVideoDetailFragment(
                requireContext(), getFM(), item.getServiceId(), item.getUrl(), item.getName(),
                null, false));
        final RecyclerView list = view.findViewById(R.id.items_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        // Each emission carries the whole current list. Clearing the adapter before adding keeps
        // it from showing duplicates when the playlist changes. The database entities are mapped
        // to the stream info items that the adapter takes.
        streams = new LocalPlaylistManager(NewPipeDatabase.getInstance(requireContext()))
                .getPlaylistStreams(playlistId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entities -> {
                    adapter.clearStreamItemList();
                    adapter.addInfoItemList(entities.stream().map(StreamEntity::toStreamInfoItem)
                            .collect(Collectors.toList()));
                }, error -> { });
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops emissions that would otherwise reach the adapter after the view is
        // gone.
        streams.dispose();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }
}
