/*
 * Supplies BusinessRepository objects through Dagger's Factory interface by resolving a
 * BusinessDao from its provider and passing it to the repository constructor.
 */
package com.dornefen.khatabook.data.repository;

import com.dornefen.khatabook.data.local.dao.BusinessDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusinessRepository_Factory implements Factory<BusinessRepository> {
  private final Provider<BusinessDao> daoProvider;

  public BusinessRepository_Factory(Provider<BusinessDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public BusinessRepository get() {
    // Each call resolves the provider again and builds a new repository, so whether the DAO is
    // shared depends on that provider.
    return newInstance(daoProvider.get());
  }

  public static BusinessRepository_Factory create(Provider<BusinessDao> daoProvider) {
    return new BusinessRepository_Factory(daoProvider);
  }

  public static BusinessRepository newInstance(BusinessDao dao) {
    return new BusinessRepository(dao);
  }
}
