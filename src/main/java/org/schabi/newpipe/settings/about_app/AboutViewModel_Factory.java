/*
 * Creates AboutViewModel instances for dependency injection. The constructor keeps one provider
 * for the repository and one for the application context. get() reads both providers and passes
 * the results to newInstance, and create() wraps a given pair of providers.
 */
package org.schabi.newpipe.settings.about_app;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.schabi.newpipe.core.Repository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<Context> applicationContextProvider;

  public AboutViewModel_Factory(Provider<Repository> repositoryProvider,
      Provider<Context> applicationContextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public AboutViewModel get() {
    // Reads each provider on every call, so each view model gets whatever the providers return at
    // that moment.
    return newInstance(repositoryProvider.get(), applicationContextProvider.get());
  }

  public static AboutViewModel_Factory create(Provider<Repository> repositoryProvider,
      Provider<Context> applicationContextProvider) {
    return new AboutViewModel_Factory(repositoryProvider, applicationContextProvider);
  }

  // Calls the constructor directly, so callers that already hold both dependencies need no
  // providers.
  public static AboutViewModel newInstance(Repository repository, Context applicationContext) {
    return new AboutViewModel(repository, applicationContext);
  }
}
