/*
 * Hosts the library tab and puts a child fragment in library_fragment_holder based on the login
 * state. The auth-state observer puts LibraryContentFragment there when logged in and
 * NoUserLibraryFragment otherwise, and it creates a new instance on every emission. The toolbar
 * menu's profile action opens a logout popup for logged-in users or the login screen for others.
 * onNavigationShown asks a shown content child to reload if it is empty.
 */
package org.schabi.newpipe.fragments.list.library;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import org.schabi.newpipe.App;
import org.schabi.newpipe.BaseFragment;
import org.schabi.newpipe.MainActivity;
import org.schabi.newpipe.R;
import org.schabi.newpipe.error.ErrorUtil;
import org.schabi.newpipe.util.NavigationHelper;

public class LibraryFragment extends BaseFragment implements MainActivity.OnNavigationShownListener {

    /**
     * Argument key for the flag passed to newInstance.
     */
    private static final String SHOW_MESSAGE = "SHOW_MESSAGE";

    public static final LibraryFragment newInstance(final boolean showMessage) {
        final LibraryFragment fragment = new LibraryFragment();
        final Bundle args = new Bundle(1);
        args.putBoolean(SHOW_MESSAGE, showMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu runs and the library menu is added to the toolbar.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_library, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        App.getAuthManager()
                .authState()
                .observe(getViewLifecycleOwner(), authed -> {
                    final BaseFragment fragment = authed
                            ? new LibraryContentFragment()
                            : new NoUserLibraryFragment();
                    if (DEBUG) {
                        Log.d(TAG, "authState changed (library): authed=" + authed
                                + ", selected=" + fragment.getClass().getSimpleName());
                    }
                    getFM().beginTransaction()
                            .replace(R.id.library_fragment_holder, fragment)
                            .commit();
                });

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_library_fragment, menu);
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_profile) {

            // Logged-in users get the logout popup; everyone else is sent to the login screen.
            if (App.getAuthManager().isLoggedIn()) {
                showPopupMenu();
            }
            else {
                // Navigation failures are shown as a snackbar instead of propagating, and the item
                // still counts as handled.
                try {
                    NavigationHelper.openLoginFragment(getFM());
                } catch (Exception e) {
                    ErrorUtil.showUiErrorSnackbar(this, "Opening login fragment", e);
                }
            }
            return true;
        } else if (item.getItemId() == R.id.action_settings) {
            try {
                NavigationHelper.openSettings(requireContext());
            } catch (Exception e) {
                ErrorUtil.showUiErrorSnackbar(this, "Opening settings fragment", e);
            }
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }


    private void showPopupMenu() {
        PopupMenu popup = new PopupMenu(getActivity(), getActivity().findViewById(R.id.toolbar_layout), Gravity.END);
        // The single item uses id 0, which is the id the click listener checks before logging out.
        popup.getMenu().add(0, 0, 0, "Exit");
        popup.show();
        popup.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == 0) {
                App.getAuthManager().logout();
            }
            return true;
        });
    }
    @Override
    public void onNavigationShown() {
        // Only a content child is asked to reload; the no-user child needs nothing here.
        final Fragment current = getFM().findFragmentById(R.id.library_fragment_holder);
        if (current instanceof LibraryContentFragment) {
            ((LibraryContentFragment) current).reloadIfEmpty();
        }
    }
}
