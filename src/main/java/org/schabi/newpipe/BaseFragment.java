/*
 * A base for the app's fragments that keeps the hosting activity, typed as AppCompatActivity, from
 * attach to detach, along with a per-instance log tag.
 */
package org.schabi.newpipe;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseFragment extends Fragment {
    public static final boolean DEBUG = MainActivity.DEBUG;
    protected final String TAG = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    protected AppCompatActivity activity;

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    protected FragmentManager getFM() {
        // A fragment nested in another gets the manager of its own children; a top-level one gets
        // the manager that holds it.
        return getParentFragment() == null
                ? getFragmentManager()
                : getChildFragmentManager();
    }
}
