/*
 * Assembles CreateBillViewModel from three providers (bill repository, party repository and
 * preferences) captured at construction. get resolves them and forwards to the static newInstance,
 * which is the single place the constructor is called.
 */
package com.dornefen.khatabook.ui.screens.bills;

import com.dornefen.khatabook.core.datastore.PreferencesManager;
import com.dornefen.khatabook.data.repository.BillRepository;
import com.dornefen.khatabook.data.repository.PartyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateBillViewModel_Factory implements Factory<CreateBillViewModel> {
  private final Provider<BillRepository> billRepoProvider;

  private final Provider<PartyRepository> partyRepoProvider;

  private final Provider<PreferencesManager> prefsProvider;

  public CreateBillViewModel_Factory(Provider<BillRepository> billRepoProvider,
      Provider<PartyRepository> partyRepoProvider,
      Provider<PreferencesManager> prefsProvider) {
    this.billRepoProvider = billRepoProvider;
    this.partyRepoProvider = partyRepoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public CreateBillViewModel get() {
    // The providers are queried left to right: bill repository, party repository, then
    // preferences, matching the constructor's parameter order. Any provider that throws stops
    // construction before the view model exists.
    return newInstance(billRepoProvider.get(), partyRepoProvider.get(), prefsProvider.get());
  }

  /**
   * Static wiring entry that wraps the providers in a new factory without resolving them.
   */
  public static CreateBillViewModel_Factory create(Provider<BillRepository> billRepoProvider,
      Provider<PartyRepository> partyRepoProvider, Provider<PreferencesManager> prefsProvider) {
    return new CreateBillViewModel_Factory(billRepoProvider, partyRepoProvider, prefsProvider);
  }

  public static CreateBillViewModel newInstance(BillRepository billRepo, PartyRepository partyRepo,
      PreferencesManager prefs) {
    return new CreateBillViewModel(billRepo, partyRepo, prefs);
  }
}
