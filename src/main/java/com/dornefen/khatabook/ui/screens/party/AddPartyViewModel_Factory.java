/*
 * Builds AddPartyViewModel instances for Dagger from a PartyRepository provider and a
 * PreferencesManager provider. Both are stored unresolved by the constructor and create(). Each
 * get() call resolves both and passes them, repository first, to newInstance.
 */
package com.dornefen.khatabook.ui.screens.party;

import com.dornefen.khatabook.core.datastore.PreferencesManager;
import com.dornefen.khatabook.data.repository.PartyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddPartyViewModel_Factory implements Factory<AddPartyViewModel> {
  private final Provider<PartyRepository> repoProvider;

  private final Provider<PreferencesManager> prefsProvider;

  public AddPartyViewModel_Factory(Provider<PartyRepository> repoProvider,
      Provider<PreferencesManager> prefsProvider) {
    this.repoProvider = repoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AddPartyViewModel get() {
    // Providers are consulted on every call, so each ViewModel receives whatever they return at
    // that time.
    return newInstance(repoProvider.get(), prefsProvider.get());
  }

  public static AddPartyViewModel_Factory create(Provider<PartyRepository> repoProvider,
      Provider<PreferencesManager> prefsProvider) {
    return new AddPartyViewModel_Factory(repoProvider, prefsProvider);
  }

  /**
   * Builds the ViewModel straight from dependencies the caller already has, without going through
   * any provider.
   */
  public static AddPartyViewModel newInstance(PartyRepository repo, PreferencesManager prefs) {
    return new AddPartyViewModel(repo, prefs);
  }
}
