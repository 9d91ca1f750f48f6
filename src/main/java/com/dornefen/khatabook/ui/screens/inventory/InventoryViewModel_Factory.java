/*
 * Creates InventoryViewModel instances for Dagger, given providers for the inventory repository
 * and the preferences manager. The providers are saved at construction or via create(), and get()
 * resolves both and forwards them to newInstance.
 */
package com.dornefen.khatabook.ui.screens.inventory;

import com.dornefen.khatabook.core.datastore.PreferencesManager;
import com.dornefen.khatabook.data.repository.InventoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InventoryViewModel_Factory implements Factory<InventoryViewModel> {
  private final Provider<InventoryRepository> repoProvider;

  private final Provider<PreferencesManager> prefsProvider;

  public InventoryViewModel_Factory(Provider<InventoryRepository> repoProvider,
      Provider<PreferencesManager> prefsProvider) {
    this.repoProvider = repoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public InventoryViewModel get() {
    // Resolution happens here on each call rather than up front, so every get() constructs a new
    // InventoryViewModel from the providers' current output.
    return newInstance(repoProvider.get(), prefsProvider.get());
  }

  public static InventoryViewModel_Factory create(Provider<InventoryRepository> repoProvider,
      Provider<PreferencesManager> prefsProvider) {
    return new InventoryViewModel_Factory(repoProvider, prefsProvider);
  }

  public static InventoryViewModel newInstance(InventoryRepository repo, PreferencesManager prefs) {
    return new InventoryViewModel(repo, prefs);
  }
}
