/*
 * Shows a sign-in prompt in place of the subscriptions list. onCreateView inflates the layout and
 * wires its login button to NavigationHelper, which opens sign-in in the fragment manager that
 * holds this tab.
 */
package org.schabi.newpipe.fragments.list.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import org.schabi.newpipe.BaseFragment;
import org.schabi.newpipe.databinding.FragmentSubscriptionsNoUserBinding;
import org.schabi.newpipe.util.NavigationHelper;

/** The Subscriptions tab while nobody is signed in: a button that opens sign-in. */
public class NoUserSubscriptionsFragment extends BaseFragment {
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned root to the
        // container.
        final FragmentSubscriptionsNoUserBinding binding =
                FragmentSubscriptionsNoUserBinding.inflate(inflater, container, false);
        binding.login.setOnClickListener(v ->
                NavigationHelper.openLoginFragment(getParentFragmentManager()));
        return binding.getRoot();
    }
}
