/*
 * Builds AddTransactionViewModel instances for Dagger from three providers: a
 * TransactionRepository, a PartyRepository and a PreferencesManager. The constructor and create()
 * only store the providers and resolve nothing. Each get() call pulls one value from every
 * provider and hands them to newInstance, which calls the ViewModel constructor.
 */
package com.dornefen.khatabook.ui.screens.khata;

import com.dornefen.khatabook.core.datastore.PreferencesManager;
import com.dornefen.khatabook.data.repository.PartyRepository;
import com.dornefen.khatabook.data.repository.TransactionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddTransactionViewModel_Factory implements Factory<AddTransactionViewModel> {
  private final Provider<TransactionRepository> txnRepoProvider;

  private final Provider<PartyRepository> partyRepoProvider;

  private final Provider<PreferencesManager> prefsProvider;

  public AddTransactionViewModel_Factory(Provider<TransactionRepository> txnRepoProvider,
      Provider<PartyRepository> partyRepoProvider, Provider<PreferencesManager> prefsProvider) {
    this.txnRepoProvider = txnRepoProvider;
    this.partyRepoProvider = partyRepoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AddTransactionViewModel get() {
    // Providers are resolved on each call rather than at construction, so every ViewModel gets
    // whatever the providers return at that moment. Argument order must match newInstance's
    // parameter order.
    return newInstance(txnRepoProvider.get(), partyRepoProvider.get(), prefsProvider.get());
  }

  public static AddTransactionViewModel_Factory create(
      Provider<TransactionRepository> txnRepoProvider, Provider<PartyRepository> partyRepoProvider,
      Provider<PreferencesManager> prefsProvider) {
    return new AddTransactionViewModel_Factory(txnRepoProvider, partyRepoProvider, prefsProvider);
  }

  /**
   * Skips the providers entirely, so a caller that already holds the three dependencies can build
   * the ViewModel directly.
   */
  public static AddTransactionViewModel newInstance(TransactionRepository txnRepo,
      PartyRepository partyRepo, PreferencesManager prefs) {
    return new AddTransactionViewModel(txnRepo, partyRepo, prefs);
  }
}
