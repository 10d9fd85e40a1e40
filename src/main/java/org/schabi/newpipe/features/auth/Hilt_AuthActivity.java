/*
 * Makes the factory from the App component the activity's default, so its view models are built
 * from the app's graph; getApplication() must be an App, or the cast throws.
 */
package org.schabi.newpipe.features.auth;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import org.schabi.newpipe.App;

/**
 * A generated base class for AuthActivity: its view models come from the app's graph.
 */
public abstract class Hilt_AuthActivity extends AppCompatActivity {
  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ((App) getApplication()).getComponent().viewModelFactory();
  }
}
