/*
 * Supplies ShortVideoFragment pages to a ViewPager2, one page per entry in urls. createFragment
 * reuses a fragment cached for the position or creates one for the selected service. It then
 * clears cached references outside a window around that position, so getFragment returns only
 * nearby pages.
 */
package org.schabi.newpipe.fragments.list.shorts;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.player.Player;
import org.schabi.newpipe.util.ServiceHelper;

public class ShortsViewPagerAdapter extends FragmentStateAdapter {
    Context context;
    /**
     * Empty defaults keep getItemCount at 0 until setUrls is called.
     */
    List<String> urls = Collections.emptyList();
    List<Player> players = Collections.emptyList();
    Map<Integer, Fragment> fragments = new HashMap<>();
    public ShortsViewPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        context = fragmentActivity;
    }

    void setUrls(List<String> urls) {
        this.urls = urls;
    }
    public void setPlayers(List<Player> players) {
        this.players = players;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        int serviceId = ServiceHelper.getSelectedServiceId(context);
        final ShortVideoFragment instanceFragment;
        // New fragments get an empty name and null, and the last flag is true only for the first
        // page.
        if (fragments.get(position) == null)
             instanceFragment = ShortVideoFragment.getInstance(serviceId, urls.get(position), "", null, position == 0);
        else
            instanceFragment =  (ShortVideoFragment) fragments.get(position);

        // Entries are set to null rather than removed, so the map never shrinks and this pruning
        // runs on every call once six positions exist; at position 10, only keys 7 to 13 keep
        // their fragment.
        if (fragments.size() > 5) {
            for (Map.Entry<Integer, Fragment> entry : fragments.entrySet()) {
                if (entry.getKey() >= position - 3 && entry.getKey() <= position + 3)
                    continue;
                fragments.put(entry.getKey(), null);
            }
        }
        Log.d("TAG", "createFragment: " + fragments);

        fragments.put(position, instanceFragment);
        return instanceFragment;
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }


    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public boolean containsItem(long itemId) {
        return false;
    }

}
