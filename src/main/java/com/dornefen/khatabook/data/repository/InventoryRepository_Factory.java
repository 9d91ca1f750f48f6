/*
 * Builds InventoryRepository instances on demand from the one InventoryDao provider it holds. get
 * routes through newInstance, so both paths to a repository end in the same constructor call.
 */
package com.dornefen.khatabook.data.repository;

import com.dornefen.khatabook.data.local.dao.InventoryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InventoryRepository_Factory implements Factory<InventoryRepository> {
  private final Provider<InventoryDao> daoProvider;

  public InventoryRepository_Factory(Provider<InventoryDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public InventoryRepository get() {
    return newInstance(daoProvider.get());
  }

  public static InventoryRepository_Factory create(Provider<InventoryDao> daoProvider) {
    return new InventoryRepository_Factory(daoProvider);
  }

  /**
   * Static entry for callers that already hold an InventoryDao, so no provider is involved.
   */
  public static InventoryRepository newInstance(InventoryDao dao) {
    return new InventoryRepository(dao);
  }
}
