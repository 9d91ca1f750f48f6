/*
 * Builds LoginViewModel instances from two providers, a PreferencesManager and a
 * BusinessRepository, which are stored at construction and resolved only when get runs. get and
 * the static newInstance feed the same constructor, so the argument order of preferences then
 * repository must match it.
 */
package com.dornefen.khatabook.ui.screens.auth;

import com.dornefen.khatabook.core.datastore.PreferencesManager;
import com.dornefen.khatabook.data.repository.BusinessRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<PreferencesManager> prefsProvider;

  private final Provider<BusinessRepository> businessRepoProvider;

  public LoginViewModel_Factory(Provider<PreferencesManager> prefsProvider,
      Provider<BusinessRepository> businessRepoProvider) {
    this.prefsProvider = prefsProvider;
    this.businessRepoProvider = businessRepoProvider;
  }

  @Override
  public LoginViewModel get() {
    // Both dependencies are fetched on every call, so each LoginViewModel gets whatever its
    // providers return at that moment.
    return newInstance(prefsProvider.get(), businessRepoProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<PreferencesManager> prefsProvider,
      Provider<BusinessRepository> businessRepoProvider) {
    return new LoginViewModel_Factory(prefsProvider, businessRepoProvider);
  }

  public static LoginViewModel newInstance(PreferencesManager prefs,
      BusinessRepository businessRepo) {
    return new LoginViewModel(prefs, businessRepo);
  }
}
