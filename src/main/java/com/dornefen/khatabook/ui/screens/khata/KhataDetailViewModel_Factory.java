/*
 * Builds KhataDetailViewModel instances for Dagger from two stored providers, one for
 * PartyRepository and one for TransactionRepository. Neither create() nor the constructor resolves
 * them. Each get() call fetches one value from each provider and passes them, party repository
 * first, to newInstance.
 */
package com.dornefen.khatabook.ui.screens.khata;

import com.dornefen.khatabook.data.repository.PartyRepository;
import com.dornefen.khatabook.data.repository.TransactionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KhataDetailViewModel_Factory implements Factory<KhataDetailViewModel> {
  private final Provider<PartyRepository> partyRepoProvider;

  private final Provider<TransactionRepository> txnRepoProvider;

  public KhataDetailViewModel_Factory(Provider<PartyRepository> partyRepoProvider,
      Provider<TransactionRepository> txnRepoProvider) {
    this.partyRepoProvider = partyRepoProvider;
    this.txnRepoProvider = txnRepoProvider;
  }

  @Override
  public KhataDetailViewModel get() {
    // Resolution happens per call, so two get() calls may receive different or shared repository
    // objects, depending on how the providers are scoped.
    return newInstance(partyRepoProvider.get(), txnRepoProvider.get());
  }

  public static KhataDetailViewModel_Factory create(Provider<PartyRepository> partyRepoProvider,
      Provider<TransactionRepository> txnRepoProvider) {
    return new KhataDetailViewModel_Factory(partyRepoProvider, txnRepoProvider);
  }

  /**
   * Lets code that already holds both repositories construct the ViewModel directly; parameter
   * order must match the ViewModel constructor.
   */
  public static KhataDetailViewModel newInstance(PartyRepository partyRepo,
      TransactionRepository txnRepo) {
    return new KhataDetailViewModel(partyRepo, txnRepo);
  }
}
