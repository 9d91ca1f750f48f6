/*
 * Creates BillRepository objects through Dagger's Factory interface. get pulls a BillDao from the
 * stored provider and hands it to newInstance. The static create and newInstance let wiring code
 * build the factory or the repository directly.
 */
package com.dornefen.khatabook.data.repository;

import com.dornefen.khatabook.data.local.dao.BillDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillRepository_Factory implements Factory<BillRepository> {
  private final Provider<BillDao> daoProvider;

  public BillRepository_Factory(Provider<BillDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public BillRepository get() {
    return newInstance(daoProvider.get());
  }

  public static BillRepository_Factory create(Provider<BillDao> daoProvider) {
    return new BillRepository_Factory(daoProvider);
  }

  public static BillRepository newInstance(BillDao dao) {
    return new BillRepository(dao);
  }
}
