/*
 * Exercises the add-to-playlist dialog against the VideoSiteServer while logged in: setUp logs in
 * before building the activity, and open() shows the dialog for one stream and waits until every
 * playlist row is loaded and laid out. Two tests click rows and the create button, then check both
 * the UI and the playlist state the server reports. The last test feeds the adapter rows by hand
 * with a PlaylistMutationTracker to check which rows are disabled, how titles are chosen and which
 * clicks reach the selection listener.
 */
package org.schabi.newpipe.local.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.schabi.newpipe.App;
import org.schabi.newpipe.MainActivity;
import org.schabi.newpipe.MainLooper;
import org.schabi.newpipe.R;
import org.schabi.newpipe.StandIns;
import org.schabi.newpipe.database.stream.model.StreamEntity;
import org.schabi.newpipe.extractor.playlist.AddToPlaylistInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.stubs.VideoSiteServer;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AddToPlaylistDialogTest {
    /**
     * The server already holds this video in Watch Later, so its checkbox starts ticked and the
     * first click on that row removes it.
     */
    private static final String VIDEO = "vid00000005";
    private final Context context = RuntimeEnvironment.getApplication();
    private VideoSiteServer site;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        site = StandIns.videoSite();
        // The login comes before the activity and the dialog, so the dialog can load the account's
        // playlists.
        App.getAuthManager().tryLoginWith(site.accountCookies());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        site.close();
    }

    private AddToPlaylistDialog open() throws Exception {
        // The item is built directly with service id 0 and the video's URL and title, so no list
        // has to load before the dialog opens.
        final StreamInfoItem item = new StreamInfoItem(0,
                "https://www.youtube.com/watch?v=" + VIDEO, "One-pan pasta",
                StreamType.VIDEO_STREAM);
        final AddToPlaylistDialog dialog =
                AddToPlaylistDialog.newInstance(List.of(new StreamEntity(item)));
        dialog.show(activity.getSupportFragmentManager(), "add");
        // Waits for three things: the binding exists, the adapter holds Watch Later plus one row
        // per server playlist (three rows when the server has two playlists), and at least two
        // rows are laid out so rows 0 and 1 can be read.
        MainLooper.waitUntil(() -> dialog.dialogBinding != null
                && dialog.dialogBinding.itemsList.getAdapter().getItemCount()
                == 1 + site.playlistIds().size()
                && dialog.dialogBinding.itemsList.getChildCount() > 1);
        return dialog;
    }

    /**
     * getChildAt counts laid-out children, not adapter positions; these match here because the
     * list is never scrolled.
     */
    private static TextView title(final RecyclerView list, final int row) {
        return list.getChildAt(row).findViewById(R.id.itemTitleView);
    }

    private static CheckBox checkbox(final RecyclerView list, final int row) {
        return list.getChildAt(row).findViewById(R.id.checkbox);
    }

    @Test
    public void listsPlaylistsWithMembershipAndTogglesWithAReadback() throws Exception {
        final RecyclerView list = open().dialogBinding.itemsList;
        assertEquals(context.getString(R.string.watch_later), title(list, 0).getText().toString());
        assertTrue("the video is in Watch Later", checkbox(list, 0).isChecked());
        final String playlist = site.playlistIds().get(0);
        assertEquals(site.playlistTitle(playlist), title(list, 1).getText().toString());
        assertFalse(checkbox(list, 1).isChecked());

        // A row stays disabled while its change is pending, so the wait asks for the new checkbox
        // state and the row enabled again before reading the server.
        list.getChildAt(1).performClick();
        MainLooper.waitUntil(() -> checkbox(list, 1).isChecked() && list.getChildAt(1).isEnabled());
        assertTrue(site.playlistVideos(playlist).contains(VIDEO));
        assertEquals(context.getString(R.string.playlist_add_stream_success),
                ShadowToast.getTextOfLatestToast());

        // Row 0 is Watch Later, already holding the video, so this click removes it and shows the
        // remove toast.
        list.getChildAt(0).performClick();
        MainLooper.waitUntil(() -> !checkbox(list, 0).isChecked() && list.getChildAt(0).isEnabled());
        assertFalse(site.playlistVideos(VideoSiteServer.WATCH_LATER).contains(VIDEO));
        assertEquals(context.getString(R.string.playlist_remove_stream_success),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createsAPlaylistWithTheVideo() throws Exception {
        final AddToPlaylistDialog dialog = open();
        final int before = site.playlistIds().size();
        // The first click only reveals the name field; with the name still empty, the second click
        // creates no playlist.
        dialog.dialogBinding.button.performClick();
        assertEquals(android.view.View.VISIBLE, dialog.dialogBinding.editLayout.getVisibility());
        dialog.dialogBinding.button.performClick();
        MainLooper.idle();
        assertEquals("an empty name creates nothing", before, site.playlistIds().size());

        // With a name set, two more clicks are made; the wait then holds until the dialog has been
        // dismissed.
        dialog.dialogBinding.dialogEditText.setText("Pasta nights");
        dialog.dialogBinding.button.performClick();
        dialog.dialogBinding.button.performClick();
        MainLooper.waitUntil(() -> dialog.getDialog() == null);
        assertEquals(before + 1, site.playlistIds().size());
        // The server lists the newest playlist first, so index 0 is the one just created, holding
        // only this video.
        final String created = site.playlistIds().get(0);
        assertEquals("Pasta nights", site.playlistTitle(created));
        assertEquals(List.of(VIDEO), site.playlistVideos(created));
    }

    @Test
    public void adapterDisablesPendingAndUnknownRows() {
        // The tracker is shared with the adapter, which reads it to tell which playlists have a
        // change pending.
        final PlaylistMutationTracker tracker = new PlaylistMutationTracker();
        final AddToPlaylistAdapter adapter = new AddToPlaylistAdapter(activity, tracker);
        final AtomicInteger selected = new AtomicInteger();
        adapter.setSelectedListener(item -> selected.incrementAndGet());
        // Three rows: a Watch Later kind with SOME membership, a regular one with UNKNOWN
        // membership, and one built with false whose id is marked pending just below.
        adapter.addItems(List.of(
                new AddToPlaylistInfo("WL list", AddToPlaylistInfo.MembershipState.SOME, "WL",
                        AddToPlaylistInfo.PlaylistKind.WATCH_LATER),
                new AddToPlaylistInfo("Road trip", AddToPlaylistInfo.MembershipState.UNKNOWN,
                        "PL1", AddToPlaylistInfo.PlaylistKind.REGULAR),
                new AddToPlaylistInfo("Pending", false, "PL2")));
        // tryStart succeeds only for a playlist not already pending; a second start of the same id
        // returns false.
        assertTrue(tracker.tryStart("PL2"));
        assertFalse("a playlist is started once", tracker.tryStart("PL2"));
        final FrameLayout parent = new FrameLayout(activity);
        final AddToPlaylistViewHolder[] rows = new AddToPlaylistViewHolder[3];
        for (int i = 0; i < 3; i++) {
            // View type 0 is passed for every row; each holder is bound to its own position.
            rows[i] = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(rows[i], i);
        }
        // A Watch Later row shows the localized title, not the name it was given, and SOME
        // membership shows as checked.
        assertEquals(context.getString(R.string.watch_later),
                rows[0].binding.itemTitleView.getText().toString());
        assertTrue(rows[0].binding.checkbox.isChecked());
        // An unknown membership wraps the name in a format string and disables the row, as does a
        // pending one.
        assertEquals(context.getString(R.string.playlist_membership_unknown_title, "Road trip"),
                rows[1].binding.itemTitleView.getText().toString());
        assertFalse(rows[1].binding.getRoot().isEnabled());
        assertFalse(rows[2].binding.getRoot().isEnabled());
        // Clicks on the two disabled rows do not reach the listener, so only row 0's click counts
        // and the total is 1.
        rows[1].binding.getRoot().performClick();
        rows[2].binding.getRoot().performClick();
        rows[0].binding.getRoot().performClick();
        assertEquals(1, selected.get());

        // finish clears the pending mark that tryStart set.
        tracker.finish("PL2");
        assertFalse(tracker.isPending("PL2"));
        // checkedAfterResult returns true for (false, true) and false for (false, false).
        assertTrue(PlaylistMutationTracker.checkedAfterResult(false, true));
        assertFalse(PlaylistMutationTracker.checkedAfterResult(false, false));
    }
}
