package org.schabi.newpipe.fragments.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.schabi.newpipe.R;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.fragments.BaseStateFragment;
import org.schabi.newpipe.info_list.InfoListAdapter;
import org.schabi.newpipe.info_list.dialog.NewInfoItemDialog;
import org.schabi.newpipe.util.NavigationHelper;
import org.schabi.newpipe.util.OnClickGesture;

/**
 * A screen whose result is a list shown page by page: reaching its end loads the next page while
 * there is one (hasMoreItems). A tap on a stream opens it, a long press its item menu; a tap on a
 * playlist opens the playlist.
 */
public abstract class BaseListFragment<I, N> extends BaseStateFragment<I> {
    /**
     * Created in onCreate, so it outlives a recreated view for as long as the fragment lives.
     */
    protected InfoListAdapter infoListAdapter;
    protected RecyclerView itemsList;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before any view exists, so initViews always has an adapter to attach.
        infoListAdapter = new InfoListAdapter(requireContext());
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // initViews needs R.id.items_list in this layout.
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    protected void initViews(final View rootView, final Bundle savedInstanceState) {
        // The superclass binds the empty, loading and error views first.
        super.initViews(rootView, savedInstanceState);
        itemsList = rootView.findViewById(R.id.items_list);
        // The scroll listener below casts to LinearLayoutManager, so this manager must stay one.
        itemsList.setLayoutManager(new LinearLayoutManager(requireContext()));
        itemsList.setAdapter(infoListAdapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        infoListAdapter.setOnStreamSelectedListener(new OnClickGesture<>() {
            @Override
            public void selected(final StreamInfoItem item) {
                NavigationHelper.openVideoDetailFragment(requireContext(), getFM(),
                        item.getServiceId(), item.getUrl(), item.getName(), null, false);
            }

            @Override
            public void held(final StreamInfoItem item) {
                // A long press opens the item menu for this stream on top of this fragment.
                new NewInfoItemDialog(requireActivity(), BaseListFragment.this, item, true)
                        .show(getFM(), "NewInfoItemDialog");
            }
        });
        infoListAdapter.setOnPlaylistSelectedListener((PlaylistInfoItem item) ->
                NavigationHelper.openPlaylistFragment(getFM(), item.getServiceId(),
                        item.getUrl(), item.getName()));
        itemsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx,
                                   final int dy) {
                final LinearLayoutManager manager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example: with 20 items, the last visible position 19 meets 19 >= 20 - 1, so the
                // next page loads. The isLoading check keeps the many onScrolled calls from
                // starting a second request, and an empty list never triggers a load.
                if (manager.getItemCount() > 0
                        && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1
                        && !isLoading.get() && hasMoreItems()) {
                    loadMoreItems();
                }
            }
        });
    }

    protected abstract void loadMoreItems();

    protected abstract boolean hasMoreItems();

    public abstract void handleNextItems(N result);
}
