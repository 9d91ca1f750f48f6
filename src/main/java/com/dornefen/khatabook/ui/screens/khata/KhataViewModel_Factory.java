/*
 * Builds KhataViewModel instances for Dagger from four stored providers: PartyRepository,
 * TransactionRepository, BusinessRepository and PreferencesManager. The constructor and create()
 * keep the providers unresolved. Each get() call resolves all four in that fixed order and passes
 * them to newInstance, which forwards them to the ViewModel constructor.
 */
package com.dornefen.khatabook.ui.screens.khata;

import com.dornefen.khatabook.core.datastore.PreferencesManager;
import com.dornefen.khatabook.data.repository.BusinessRepository;
import com.dornefen.khatabook.data.repository.PartyRepository;
import com.dornefen.khatabook.data.repository.TransactionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KhataViewModel_Factory implements Factory<KhataViewModel> {
  private final Provider<PartyRepository> partyRepoProvider;

  private final Provider<TransactionRepository> txnRepoProvider;

  private final Provider<BusinessRepository> businessRepoProvider;

  private final Provider<PreferencesManager> prefsProvider;

  public KhataViewModel_Factory(Provider<PartyRepository> partyRepoProvider,
      Provider<TransactionRepository> txnRepoProvider,
      Provider<BusinessRepository> businessRepoProvider,
      Provider<PreferencesManager> prefsProvider) {
    this.partyRepoProvider = partyRepoProvider;
    this.txnRepoProvider = txnRepoProvider;
    this.businessRepoProvider = businessRepoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public KhataViewModel get() {
    // All four providers are queried on every call, never cached here. Swapping arguments would
    // not compile where types differ, but the order must still follow newInstance's parameter
    // list.
    return newInstance(partyRepoProvider.get(), txnRepoProvider.get(), businessRepoProvider.get(), prefsProvider.get());
  }

  public static KhataViewModel_Factory create(
      Provider<PartyRepository> partyRepoProvider, Provider<TransactionRepository> txnRepoProvider,
      Provider<BusinessRepository> businessRepoProvider,
      Provider<PreferencesManager> prefsProvider) {
    return new KhataViewModel_Factory(partyRepoProvider, txnRepoProvider, businessRepoProvider, prefsProvider);
  }

  /**
   * Direct construction path for callers holding the dependencies already; no provider lookup
   * happens.
   */
  public static KhataViewModel newInstance(PartyRepository partyRepo, TransactionRepository txnRepo,
      BusinessRepository businessRepo, PreferencesManager prefs) {
    return new KhataViewModel(partyRepo, txnRepo, businessRepo, prefs);
  }
}
