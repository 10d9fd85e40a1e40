/*
 * Shows a sign-in prompt in place of the library. onCreateView inflates the layout and wires its
 * login button to NavigationHelper, which opens sign-in in the fragment manager that holds this
 * tab.
 */
package org.schabi.newpipe.fragments.list.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import org.schabi.newpipe.BaseFragment;
import org.schabi.newpipe.databinding.FragmentLibraryNoUserBinding;
import org.schabi.newpipe.util.NavigationHelper;

/** The Library tab while nobody is signed in: a button that opens sign-in. */
public class NoUserLibraryFragment extends BaseFragment {
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned root to the
        // container itself.
        final FragmentLibraryNoUserBinding binding =
                FragmentLibraryNoUserBinding.inflate(inflater, container, false);
        binding.login.setOnClickListener(v ->
                NavigationHelper.openLoginFragment(getParentFragmentManager()));
        return binding.getRoot();
    }
}
