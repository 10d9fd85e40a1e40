/*
 * Builds a Repository around a DataSource taken from the injected provider. Together with
 * DataSource_Factory this gives the chain Api to DataSource to Repository, and each get call
 * creates a fresh Repository.
 */
package org.schabi.newpipe.core;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Repository_Factory implements Factory<Repository> {
  private final Provider<DataSource> dataSourceProvider;

  public Repository_Factory(Provider<DataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public Repository get() {
    return newInstance(dataSourceProvider.get());
  }

  public static Repository_Factory create(Provider<DataSource> dataSourceProvider) {
    return new Repository_Factory(dataSourceProvider);
  }

  public static Repository newInstance(DataSource dataSource) {
    return new Repository(dataSource);
  }
}
