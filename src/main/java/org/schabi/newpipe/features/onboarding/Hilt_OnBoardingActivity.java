/*
 * Makes the factory from the App component the activity's default, so its view models are built
 * from the app's graph; getApplication() must be an App, or the cast throws.
 */
package org.schabi.newpipe.features.onboarding;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import org.schabi.newpipe.App;

/**
 * A generated base class for OnBoardingActivity: its view models come from the app's graph.
 */
public abstract class Hilt_OnBoardingActivity extends AppCompatActivity {
  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ((App) getApplication()).getComponent().viewModelFactory();
  }
}
