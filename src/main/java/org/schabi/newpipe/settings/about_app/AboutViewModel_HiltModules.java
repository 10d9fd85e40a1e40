/*
 * Registers AboutViewModel with Hilt's view model lookup. BindsModule puts the instance into a map
 * under the class name. KeyModule adds that same name to a set of keys.
 */
package org.schabi.newpipe.settings.about_app;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AboutViewModel_HiltModules {
  private AboutViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must match the string that KeyModule provides, or the view model cannot be found
     * by name.
     */
    @Binds
    @IntoMap
    @StringKey("org.schabi.newpipe.settings.about_app.AboutViewModel")
    public abstract ViewModel binds(AboutViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "org.schabi.newpipe.settings.about_app.AboutViewModel";
    }
  }
}
