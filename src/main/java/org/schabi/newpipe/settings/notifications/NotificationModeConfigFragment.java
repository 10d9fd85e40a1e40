/*
 * Lists the subscriptions from the app database and writes notification mode changes back to it.
 * onViewCreated subscribes to the subscription table and pushes each new list into the adapter. A
 * mode change is written on the io scheduler, and because that table is watched, the written
 * change can come back as a new list. Both subscriptions share one CompositeDisposable that is
 * cleared when the view goes away.
 */
package org.schabi.newpipe.settings.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.schabi.newpipe.NewPipeDatabase;
import org.schabi.newpipe.R;
import org.schabi.newpipe.database.AppDatabase;
import org.schabi.newpipe.database.RoomFlowable;
import org.schabi.newpipe.database.subscription.SubscriptionEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The subscriptions kept in the app's database, each with its notification mode; a tap turns a
 * channel's notifications on or off.
 */
public class NotificationModeConfigFragment extends Fragment
        implements NotificationModeConfigAdapter.ModeToggleListener {
    /**
     * Cleared rather than disposed in onDestroyView, so the same container accepts new
     * subscriptions when the view is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private NotificationModeConfigAdapter adapter;
    private AppDatabase database;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().setTitle(R.string.notifications);
        database = NewPipeDatabase.getInstance(requireContext());
        adapter = new NotificationModeConfigAdapter(this);
        final RecyclerView list = view.findViewById(R.id.items_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        disposables.add(RoomFlowable.of(database,
                        new String[]{SubscriptionEntity.SUBSCRIPTION_TABLE},
                        () -> database.subscriptionDAO().getAll())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adapter::update, error -> { }));
    }

    @Override
    public void onModeChange(final int position, final int mode) {
        // A row that is no longer bound to an adapter position (NO_POSITION, which is -1) changes
        // nothing.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The id is read on the main thread from the list shown now, before the write is
        // scheduled.
        final long uid = adapter.getCurrentList().get(position).getId();
        // Added to the container so that clearing it also cancels a pending write.
        disposables.add(Completable.fromAction(() ->
                        database.subscriptionDAO().updateNotificationMode(uid, mode))
                .subscribeOn(Schedulers.io())
                .subscribe());
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }
}
