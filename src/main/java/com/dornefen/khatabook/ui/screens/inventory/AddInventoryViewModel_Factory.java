/*
 * Produces AddInventoryViewModel instances for Dagger from an inventory repository and the
 * preferences manager. Both arrive as Providers that are stored once, and get() resolves them and
 * passes the results through newInstance to the view model's constructor.
 */
package com.dornefen.khatabook.ui.screens.inventory;

import com.dornefen.khatabook.core.datastore.PreferencesManager;
import com.dornefen.khatabook.data.repository.InventoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddInventoryViewModel_Factory implements Factory<AddInventoryViewModel> {
  private final Provider<InventoryRepository> repoProvider;

  private final Provider<PreferencesManager> prefsProvider;

  public AddInventoryViewModel_Factory(Provider<InventoryRepository> repoProvider,
      Provider<PreferencesManager> prefsProvider) {
    this.repoProvider = repoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AddInventoryViewModel get() {
    // Both providers are queried anew on each call, so two get() calls yield two distinct view
    // models, even if the providers return shared dependencies.
    return newInstance(repoProvider.get(), prefsProvider.get());
  }

  public static AddInventoryViewModel_Factory create(Provider<InventoryRepository> repoProvider,
      Provider<PreferencesManager> prefsProvider) {
    return new AddInventoryViewModel_Factory(repoProvider, prefsProvider);
  }

  public static AddInventoryViewModel newInstance(InventoryRepository repo,
      PreferencesManager prefs) {
    return new AddInventoryViewModel(repo, prefs);
  }
}
