/*
 * Inflates a blank layout for the shorts tab; newInstance stores the showMessage flag in the
 * fragment's arguments under SHOW_MESSAGE.
 */
package org.schabi.newpipe.fragments.list.shorts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.schabi.newpipe.BaseFragment;
import org.schabi.newpipe.R;

public class ShortsFragment extends BaseFragment {


    private static final String SHOW_MESSAGE = "SHOW_MESSAGE";

    public static ShortsFragment newInstance(final boolean showMessage) {
        final ShortsFragment fragment = new ShortsFragment();
        // The one-entry Bundle holds only the flag, which the fragment can read back through
        // getArguments.
        final Bundle args = new Bundle(1);
        args.putBoolean(SHOW_MESSAGE, showMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_blank, container, false);
    }

    /**
     * This and the two comment methods below have empty bodies, so calling them has no effect.
     */
    public void onSelectionChanged(boolean isSelected) {
    }

    public void showCommentsFragment(int serviceId, String url, String name) {
    }

    public void hideCommentsFragment() {
    }
}
