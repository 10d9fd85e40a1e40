/*
 * Supplies an OkHttpClient for Dagger by taking the application Context from its provider and
 * passing it to NetworkModule.INSTANCE.provideOkHttpClient. Nothing is cached here, so each get
 * call asks the module again.
 */
package org.schabi.newpipe.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Context> appContextProvider;

  public NetworkModule_ProvideOkHttpClientFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(appContextProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<Context> appContextProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(appContextProvider);
  }

  public static OkHttpClient provideOkHttpClient(Context appContext) {
    // A null from the module throws here rather than reaching the code that builds the Api.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(appContext));
  }
}
