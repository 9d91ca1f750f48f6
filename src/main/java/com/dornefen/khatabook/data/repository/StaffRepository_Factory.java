/*
 * Produces StaffRepository objects for the dependency graph. Each time get runs, it asks the held
 * StaffDao provider for a DAO and passes it straight to the constructor.
 */
package com.dornefen.khatabook.data.repository;

import com.dornefen.khatabook.data.local.dao.StaffDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StaffRepository_Factory implements Factory<StaffRepository> {
  private final Provider<StaffDao> daoProvider;

  public StaffRepository_Factory(Provider<StaffDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public StaffRepository get() {
    return newInstance(daoProvider.get());
  }

  /**
   * Wraps the given provider in a new factory, and nothing is resolved until get is called.
   */
  public static StaffRepository_Factory create(Provider<StaffDao> daoProvider) {
    return new StaffRepository_Factory(daoProvider);
  }

  public static StaffRepository newInstance(StaffDao dao) {
    return new StaffRepository(dao);
  }
}
