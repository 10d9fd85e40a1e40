/*
 * Hosts the subscriptions tab as a container whose child fragment follows the login state, plus a
 * toolbar menu for profile and settings. Each time the view is created it observes the auth
 * manager's auth state for the view's lifetime, and every emission replaces the holder's content
 * with a kiosk fragment when authenticated or a no-user fragment otherwise. The profile action
 * opens a logout popup for logged-in users and the login screen for others. When navigation shows
 * this tab, a kiosk child is asked to reload if it is empty.
 */
package org.schabi.newpipe.fragments.list.subscription;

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
import org.schabi.newpipe.fragments.list.kiosk.SubscriptionsKioskFragment;
import org.schabi.newpipe.util.NavigationHelper;

public class SubscriptionsFragment extends BaseFragment
        implements MainActivity.OnNavigationShownListener {

    /**
     * Bundle key for the flag passed to newInstance.
     */
    private static final String SHOW_MESSAGE = "SHOW_MESSAGE";

    /**
     * Puts the flag in the arguments Bundle rather than a field, since Android keeps fragment
     * arguments when it recreates the fragment.
     */
    public static final SubscriptionsFragment newInstance(final boolean showMessage) {
        final SubscriptionsFragment fragment = new SubscriptionsFragment();
        final Bundle bundle = new Bundle(1);
        bundle.putBoolean(SHOW_MESSAGE, showMessage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the menu callbacks below are not called for this fragment.
        setHasOptionsMenu(true);
        Log.d(TAG, "onCreate SubscriptionsFragment");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_subscriptions, container, false);
        Log.d(TAG, "onCreateView SubscriptionsFragment: subscribing to auth state");
        // Bound to getViewLifecycleOwner(), so the observer stops when the view is destroyed and a
        // new one is registered on each onCreateView instead of piling up.
        App.getAuthManager().authState().observe(
                getViewLifecycleOwner(),
                authed -> {
                    Log.d(TAG, "authState changed: authed=" + authed);
                    final BaseFragment selected;
                    if (authed) {
                        selected = new SubscriptionsKioskFragment();
                    } else {
                        selected = new NoUserSubscriptionsFragment();
                    }
                    if (DEBUG) {
                        Log.d(TAG, "authState changed (subscriptions): authed=" + authed
                                + ", selected=" + selected.getClass().getSimpleName());
                    }
                    // replace removes whatever the holder contains, so repeated auth changes swap
                    // the child rather than stacking fragments.
                    getFM().beginTransaction()
                            .replace(R.id.subscriptions_fragment_holder, selected)
                            .commit();
                });
        return view;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_subscription_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returning true in both branches marks the profile item as handled whether the popup or
        // the login screen is shown.
        if (item.getItemId() == R.id.action_profile) {
            if (App.getAuthManager().isLoggedIn()) {
                showPopupMenu();
            } else {
                // A failed navigation is reported in a snackbar instead of propagating out of the
                // menu callback.
                try {
                    NavigationHelper.openLoginFragment(getFM());
                } catch (final Exception e) {
                    ErrorUtil.showUiErrorSnackbar(this,
                            "Opening login fragment", e);
                }
            }
            return true;
        } else if (item.getItemId() == R.id.action_settings) {
            try {
                NavigationHelper.openSettings(requireContext());
            } catch (final Exception e) {
                ErrorUtil.showUiErrorSnackbar(this, "Opening settings fragment",
                        e);
            }
            return true;
        }
        // Items this fragment does not own fall through to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNavigationShown() {
        Log.d(TAG, "onNavigationShown: showing subscriptions tab");
        // A null result fails instanceof, so an empty holder or the no-user child is left
        // untouched.
        final Fragment f = getFM().findFragmentById(R.id.subscriptions_fragment_holder);
        if (f instanceof SubscriptionsKioskFragment) {
            ((SubscriptionsKioskFragment) f).reloadIfEmpty();
        }
    }

    /**
     * Anchors a popup to the toolbar, aligned to its end edge, with a single item.
     */
    private void showPopupMenu() {
        final PopupMenu popupMenu = new PopupMenu(getActivity(), getActivity()
                .findViewById(R.id.toolbar_layout), Gravity.END);

        popupMenu.getMenu().add(Menu.NONE, 0, Menu.NONE, "Exit");

        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(it -> {
            // Id 0 is the Exit item added above; every click is reported as handled.
            if (it.getItemId() == 0) {
                App.getAuthManager().logout();
            }
            return true;
        });

    }

}
