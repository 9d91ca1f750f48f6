/*
 * Builds AddBusinessViewModel from a BusinessRepository provider and a PreferencesManager
 * provider. The constructor stores the providers, and every get resolves them and passes both
 * results to newInstance.
 */
package com.dornefen.khatabook.ui.screens.business;

import com.dornefen.khatabook.core.datastore.PreferencesManager;
import com.dornefen.khatabook.data.repository.BusinessRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddBusinessViewModel_Factory implements Factory<AddBusinessViewModel> {
  private final Provider<BusinessRepository> repoProvider;

  private final Provider<PreferencesManager> prefsProvider;

  public AddBusinessViewModel_Factory(Provider<BusinessRepository> repoProvider,
      Provider<PreferencesManager> prefsProvider) {
    this.repoProvider = repoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AddBusinessViewModel get() {
    // The repository is resolved before preferences, an order that matches newInstance and the
    // view model's constructor.
    return newInstance(repoProvider.get(), prefsProvider.get());
  }

  public static AddBusinessViewModel_Factory create(Provider<BusinessRepository> repoProvider,
      Provider<PreferencesManager> prefsProvider) {
    return new AddBusinessViewModel_Factory(repoProvider, prefsProvider);
  }

  /**
   * Can be used directly when both dependencies are already in hand.
   */
  public static AddBusinessViewModel newInstance(BusinessRepository repo,
      PreferencesManager prefs) {
    return new AddBusinessViewModel(repo, prefs);
  }
}
