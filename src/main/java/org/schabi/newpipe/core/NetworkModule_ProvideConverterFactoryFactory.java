/*
 * Supplies the Retrofit Converter.Factory for Dagger. get pulls a Gson from its provider and
 * passes it to NetworkModule.INSTANCE.provideConverterFactory, which builds the factory.
 */
package org.schabi.newpipe.core;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class NetworkModule_ProvideConverterFactoryFactory implements Factory<Converter.Factory> {
  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideConverterFactoryFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter.Factory get() {
    return provideConverterFactory(gsonProvider.get());
  }

  public static NetworkModule_ProvideConverterFactoryFactory create(Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideConverterFactoryFactory(gsonProvider);
  }

  public static Converter.Factory provideConverterFactory(Gson gson) {
    // The null check makes injection fail at this point if the module returns null, instead of
    // passing null on to the Api builder.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideConverterFactory(gson));
  }
}
