/*
 * Builds StaffDetailViewModel from a single StaffRepository provider; get() asks the provider
 * again on every call, so each view model gets whatever the provider yields at that moment, shared
 * or fresh. create() and the constructor are equivalent ways to wrap the provider.
 */
package com.dornefen.khatabook.ui.screens.staff;

import com.dornefen.khatabook.data.repository.StaffRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StaffDetailViewModel_Factory implements Factory<StaffDetailViewModel> {
  private final Provider<StaffRepository> repoProvider;

  public StaffDetailViewModel_Factory(Provider<StaffRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public StaffDetailViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static StaffDetailViewModel_Factory create(Provider<StaffRepository> repoProvider) {
    return new StaffDetailViewModel_Factory(repoProvider);
  }

  public static StaffDetailViewModel newInstance(StaffRepository repo) {
    return new StaffDetailViewModel(repo);
  }
}
