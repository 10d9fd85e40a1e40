/*
 * View models of the fragment come from the factory of the application's component instead of the
 * default one. The activity's application must be App.
 */
package org.schabi.newpipe.settings.about_app;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import org.schabi.newpipe.App;
import org.schabi.newpipe.settings.BasePreferenceFragment;

/**
 * A generated base class for AboutAppSettingsFragment: its view models come from the app's
 * graph.
 */
public abstract class Hilt_AboutAppSettingsFragment extends BasePreferenceFragment {
  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ((App) requireActivity().getApplication()).getComponent().viewModelFactory();
  }
}
