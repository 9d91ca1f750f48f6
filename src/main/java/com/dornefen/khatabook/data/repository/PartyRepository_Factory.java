/*
 * Turns a PartyDao provider into PartyRepository instances: the provider is captured once in the
 * constructor and queried on every get.
 */
package com.dornefen.khatabook.data.repository;

import com.dornefen.khatabook.data.local.dao.PartyDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PartyRepository_Factory implements Factory<PartyRepository> {
  private final Provider<PartyDao> daoProvider;

  public PartyRepository_Factory(Provider<PartyDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public PartyRepository get() {
    return newInstance(daoProvider.get());
  }

  public static PartyRepository_Factory create(Provider<PartyDao> daoProvider) {
    return new PartyRepository_Factory(daoProvider);
  }

  /**
   * Needs no factory instance, so get uses it and callers with a ready DAO can call it directly.
   */
  public static PartyRepository newInstance(PartyDao dao) {
    return new PartyRepository(dao);
  }
}
