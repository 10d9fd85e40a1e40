/*
 * Builds a DataSource from an Api taken from the injected provider, giving Dagger a Factory for
 * DataSource; each get call constructs a new DataSource.
 */
package org.schabi.newpipe.core;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataSource_Factory implements Factory<DataSource> {
  private final Provider<Api> apiProvider;

  public DataSource_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DataSource get() {
    return newInstance(apiProvider.get());
  }

  public static DataSource_Factory create(Provider<Api> apiProvider) {
    return new DataSource_Factory(apiProvider);
  }

  public static DataSource newInstance(Api api) {
    return new DataSource(api);
  }
}
