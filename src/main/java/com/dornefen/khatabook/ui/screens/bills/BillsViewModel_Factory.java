/*
 * Creates BillsViewModel objects by resolving a BillRepository and a PreferencesManager from
 * stored providers on each get, then calling the constructor through newInstance.
 */
package com.dornefen.khatabook.ui.screens.bills;

import com.dornefen.khatabook.core.datastore.PreferencesManager;
import com.dornefen.khatabook.data.repository.BillRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillsViewModel_Factory implements Factory<BillsViewModel> {
  private final Provider<BillRepository> repoProvider;

  private final Provider<PreferencesManager> prefsProvider;

  /**
   * The providers are kept unresolved here, so building the factory creates no repository or
   * preferences object until get runs.
   */
  public BillsViewModel_Factory(Provider<BillRepository> repoProvider,
      Provider<PreferencesManager> prefsProvider) {
    this.repoProvider = repoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public BillsViewModel get() {
    return newInstance(repoProvider.get(), prefsProvider.get());
  }

  public static BillsViewModel_Factory create(Provider<BillRepository> repoProvider,
      Provider<PreferencesManager> prefsProvider) {
    return new BillsViewModel_Factory(repoProvider, prefsProvider);
  }

  /**
   * The argument order of repo then prefs follows the view model's constructor.
   */
  public static BillsViewModel newInstance(BillRepository repo, PreferencesManager prefs) {
    return new BillsViewModel(repo, prefs);
  }
}
