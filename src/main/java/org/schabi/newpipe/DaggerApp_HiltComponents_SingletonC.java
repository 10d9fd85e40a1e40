/*
 * Wires the licence-server stack by hand in the shape of a generated component: context, then
 * OkHttpClient and Gson converter, then Api, DataSource and Repository. The constructor only
 * builds providers and makes no network objects. The first repository() call or view-model request
 * walks the chain and builds each link. Every view model the factory makes gets the same
 * Repository and the application context.
 */
package org.schabi.newpipe;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.schabi.newpipe.core.Api;
import org.schabi.newpipe.core.DataSource;
import org.schabi.newpipe.core.DataSource_Factory;
import org.schabi.newpipe.core.NetworkModule_ProvideApiFactory;
import org.schabi.newpipe.core.NetworkModule_ProvideConverterFactoryFactory;
import org.schabi.newpipe.core.NetworkModule_ProvideOkHttpClientFactory;
import org.schabi.newpipe.core.Repository;
import org.schabi.newpipe.core.Repository_Factory;
import org.schabi.newpipe.features.auth.AuthViewModel;
import org.schabi.newpipe.features.onboarding.OnboardingViewModel;
import org.schabi.newpipe.settings.about_app.AboutViewModel;
import org.schabi.newpipe.settings.about_app.AboutViewModel_Factory;

import retrofit2.Converter;

/**
 * The app-wide singleton graph, built by App. Each binding is made once, on first use, through
 * the generated factories; view models are made anew by the view-model factory.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  private final Provider<Context> applicationContextProvider;

  private final Provider<OkHttpClient> provideOkHttpClientProvider;

  private final Provider<Converter.Factory> provideConverterFactoryProvider;

  private final Provider<Api> provideApiProvider;

  private final Provider<DataSource> dataSourceProvider;

  private final Provider<Repository> repositoryProvider;

  private final ViewModelProvider.Factory viewModelFactory;

  public DaggerApp_HiltComponents_SingletonC(final Context applicationContext) {
    // The context is kept as given; App passes itself, so it lives as long as the process.
    this.applicationContextProvider = () -> applicationContext;
    // Each provider is assigned after the providers it is built from. Reading a final field before
    // it is set would not compile, so this order cannot be shuffled.
    this.provideOkHttpClientProvider = DoubleCheck.provider(
        NetworkModule_ProvideOkHttpClientFactory.create(applicationContextProvider));
    this.provideConverterFactoryProvider = DoubleCheck.provider(
        NetworkModule_ProvideConverterFactoryFactory.create(Gson::new));
    this.provideApiProvider = DoubleCheck.provider(NetworkModule_ProvideApiFactory.create(
        provideOkHttpClientProvider, provideConverterFactoryProvider));
    this.dataSourceProvider = DoubleCheck.provider(DataSource_Factory.create(provideApiProvider));
    this.repositoryProvider = DoubleCheck.provider(Repository_Factory.create(dataSourceProvider));
    // A single factory instance is handed out to every ViewModelProvider that asks.
    this.viewModelFactory = new ViewModelFactory();
  }

  public Repository repository() {
    return repositoryProvider.get();
  }

  public ViewModelProvider.Factory viewModelFactory() {
    return viewModelFactory;
  }

  private final class ViewModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
      // Every view model gets the application context, never an activity, so it can outlive a
      // screen.
      final Context context = applicationContextProvider.get();
      // Classes are compared by identity, so a subclass of a listed view model is not matched and
      // falls through to the exception.
      if (modelClass == AuthViewModel.class) {
        return (T) new AuthViewModel(repositoryProvider.get(), context);
      } else if (modelClass == OnboardingViewModel.class) {
        return (T) new OnboardingViewModel(repositoryProvider.get(), context);
      } else if (modelClass == MainViewModel.class) {
        return (T) new MainViewModel(repositoryProvider.get(), context);
      } else if (modelClass == AboutViewModel.class) {
        // AboutViewModel is built through its own factory, which takes the providers themselves
        // and reads them once in get().
        return (T) AboutViewModel_Factory.create(repositoryProvider, applicationContextProvider)
            .get();
      }
      // Any class not listed above ends here, and the exception reaches whoever asked
      // ViewModelProvider for it.
      throw new IllegalArgumentException("No view model " + modelClass.getName());
    }
  }
}
