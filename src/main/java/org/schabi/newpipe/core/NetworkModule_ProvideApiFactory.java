/*
 * Supplies an Api for Dagger by taking an OkHttpClient and a Retrofit Converter.Factory from their
 * providers and handing both to NetworkModule.INSTANCE.provideApi. The static provideApi is the
 * single path used by get, and it is also open to callers that already hold both objects.
 */
package org.schabi.newpipe.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public final class NetworkModule_ProvideApiFactory implements Factory<Api> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public NetworkModule_ProvideApiFactory(Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Api get() {
    return provideApi(clientProvider.get(), converterFactoryProvider.get());
  }

  public static NetworkModule_ProvideApiFactory create(Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    return new NetworkModule_ProvideApiFactory(clientProvider, converterFactoryProvider);
  }

  public static Api provideApi(OkHttpClient client, Converter.Factory converterFactory) {
    // checkNotNullFromProvides throws if the module method returns null, so a null Api never
    // reaches whoever asked for it.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApi(client, converterFactory));
  }
}
