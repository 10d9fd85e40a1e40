/*
 * Sets the theme and language before the layout is inflated, builds the bottom tabs from the
 * parallel title and icon arrays, and keeps one fragment per tab in the support fragment manager
 * under the tag "tab" plus its index. selectTab() is the only path for switching: it records the
 * index, adds or shows the wanted fragment, hides the rest and repaints the tab buttons. The index
 * is saved across recreation. The activity also watches the main view model and moves to the
 * activation screen when the licence has expired.
 */
package org.schabi.newpipe;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import org.schabi.newpipe.databinding.BottomNavItemBinding;
import org.schabi.newpipe.databinding.ToolbarLayoutBinding;
import org.schabi.newpipe.features.auth.AuthActivity;
import org.schabi.newpipe.fragments.list.kiosk.RecommendationKioskFragment;
import org.schabi.newpipe.fragments.list.library.LibraryFragment;
import org.schabi.newpipe.fragments.list.shorts.ShortsFragment;
import org.schabi.newpipe.fragments.list.subscription.SubscriptionsFragment;
import org.schabi.newpipe.util.Localization;
import org.schabi.newpipe.util.ServiceHelper;
import org.schabi.newpipe.util.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the toolbar and a bottom navigation of four tabs (Home, Shorts, Subscriptions,
 * Library). Each tab's fragment is made when it is first shown and then hidden and shown again.
 */
public class MainActivity extends AppCompatActivity {
    public static final boolean DEBUG = false;
    /**
     * Tab fragments are found again by the tags "tab0" to "tab3", which the fragment manager
     * restores after recreation.
     */
    private static final String TAB_TAG = "tab";
    private static final String SELECTED_TAB = "selected_tab";
    /**
     * TAB_TITLES and TAB_ICONS are read with the same index and must have the same length. The
     * loop count comes from TAB_TITLES, and newTabFragment maps the same indexes.
     */
    private static final int[] TAB_TITLES = {R.string.tab_home, R.string.tab_shorts,
            R.string.tab_subscriptions, R.string.tab_library};
    private static final int[] TAB_ICONS = {R.drawable.ic_home, R.drawable.ic_shorts,
            R.drawable.ic_subscriptions, R.drawable.ic_library};

    /**
     * Button bindings in tab order, so position i here is the button for TAB_TAG + i.
     */
    private final List<BottomNavItemBinding> tabs = new ArrayList<>();
    private int selectedTab = 0;

    /** Implemented by a tab's fragment that wants to know when its tab is shown. */
    public interface OnNavigationShownListener {
        void onNavigationShown();
    }

    /**
     * The account's cookies are kept by AuthManager; the web view's copies are dropped.
     */
    public static void forceRemoveCookies() {
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Night mode, theme and language are applied before super.onCreate and setContentView so
        // the views are inflated with them.
        ThemeHelper.setDayNightMode(this);
        ThemeHelper.setTheme(this, ServiceHelper.getSelectedServiceId(this));
        Localization.assureCorrectAppLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(ToolbarLayoutBinding.bind(findViewById(R.id.toolbar_layout)).toolbar);

        for (int i = 0; i < TAB_TITLES.length; i++) {
            // Passing true attaches each button to the bottom navigation in loop order, which
            // fixes the left-to-right order of the tabs.
            final BottomNavItemBinding tab = BottomNavItemBinding.inflate(getLayoutInflater(),
                    findViewById(R.id.bottom_navigation), true);
            tab.text.setText(TAB_TITLES[i]);
            tab.icon.setImageResource(TAB_ICONS[i]);
            // The lambda needs a final copy of the loop index.
            final int index = i;
            tab.getRoot().setOnClickListener(v -> {
                // a tapped tab shows itself, with the pages opened over the tabs closed
                getSupportFragmentManager().popBackStackImmediate(null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                selectTab(index);
            });
            tabs.add(tab);
        }
        // On recreation the fragment manager has already restored the tab fragments, so selectTab
        // finds them by tag instead of adding them twice.
        selectTab(savedInstanceState == null ? 0 : savedInstanceState.getInt(SELECTED_TAB));
        // an opened page titles the toolbar; with none open over the tabs the app's name is back
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // The title goes back only once the stack is empty; popping one page of several leaves
            // the title alone.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                setTitle(R.string.app_name);
            }
        });

        // the licence is checked at each start; once it has expired, activation comes back
        new ViewModelProvider(this, ((App) getApplication()).getComponent().viewModelFactory())
                .get(MainViewModel.class).isExpire().observe(this, expired -> {
                    // Comparing through Boolean.TRUE treats a null value as not expired.
                    if (Boolean.TRUE.equals(expired)) {
                        startActivity(new Intent(this, AuthActivity.class));
                        // finish() removes this screen, so Back from activation does not return to
                        // the tabs.
                        finish();
                    }
                });
    }

    /** Up on an opened page goes back as Back does. */
    @Override
    public boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is read back in onCreate; without it a recreated activity would open on the first
        // tab.
        outState.putInt(SELECTED_TAB, selectedTab);
    }

    private Fragment newTabFragment(final int index) {
        // Index 0, and any index not listed, gives the recommendation list.
        switch (index) {
            case 1:
                return ShortsFragment.newInstance(false);
            case 2:
                return SubscriptionsFragment.newInstance(false);
            case 3:
                return LibraryFragment.newInstance(false);
            default:
                return new RecommendationKioskFragment();
        }
    }

    /** Shows the tab's fragment, hides the others and tells the shown one. */
    public void selectTab(final int index) {
        selectedTab = index;
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        // Tabs that are not chosen are hidden, not removed, so their fragments keep their state
        // while another tab is shown.
        Fragment shown = null;
        for (int i = 0; i < tabs.size(); i++) {
            Fragment fragment = fm.findFragmentByTag(TAB_TAG + i);
            if (i == index) {
                if (fragment == null) {
                    fragment = newTabFragment(i);
                    // A tab's fragment is added only the first time it is chosen; afterwards it is
                    // found by its tag.
                    transaction.add(R.id.fragment_holder, fragment, TAB_TAG + i);
                } else {
                    transaction.show(fragment);
                }
                shown = fragment;
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            // Selected state and card colour are set for every button on every call, so exactly
            // one button looks chosen.
            tabs.get(i).getRoot().setSelected(i == index);
            tabs.get(i).cardView.setCardBackgroundColor(ContextCompat.getColor(this,
                    i == index ? R.color.tab_selected : R.color.tab_unselected));
        }
        // commitNow applies the transaction before returning, so the chosen fragment is already
        // added when it is notified below.
        transaction.commitNow();
        // A fragment that does not implement the listener is shown without being told.
        if (shown instanceof OnNavigationShownListener) {
            ((OnNavigationShownListener) shown).onNavigationShown();
        }
    }
}
