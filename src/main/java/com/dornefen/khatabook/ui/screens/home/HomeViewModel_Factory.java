/*
 * Assembles HomeViewModel for Dagger from four repositories (business, transaction, inventory and
 * bill) and the preferences manager. The constructor, or the equivalent static create(), stores
 * one Provider per dependency. get() then pulls a value from each provider and hands all five to
 * newInstance, which calls the view model's constructor directly. No state is shared between calls
 * beyond the stored providers.
 */
package com.dornefen.khatabook.ui.screens.home;

import com.dornefen.khatabook.core.datastore.PreferencesManager;
import com.dornefen.khatabook.data.repository.BillRepository;
import com.dornefen.khatabook.data.repository.BusinessRepository;
import com.dornefen.khatabook.data.repository.InventoryRepository;
import com.dornefen.khatabook.data.repository.TransactionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * The providers are kept unresolved, so no repository or preferences object is obtained until a
   * view model is actually requested.
   */
  private final Provider<BusinessRepository> businessRepoProvider;

  private final Provider<TransactionRepository> transactionRepoProvider;

  private final Provider<InventoryRepository> inventoryRepoProvider;

  private final Provider<BillRepository> billRepoProvider;

  private final Provider<PreferencesManager> prefsManagerProvider;

  public HomeViewModel_Factory(Provider<BusinessRepository> businessRepoProvider,
      Provider<TransactionRepository> transactionRepoProvider,
      Provider<InventoryRepository> inventoryRepoProvider,
      Provider<BillRepository> billRepoProvider,
      Provider<PreferencesManager> prefsManagerProvider) {
    this.businessRepoProvider = businessRepoProvider;
    this.transactionRepoProvider = transactionRepoProvider;
    this.inventoryRepoProvider = inventoryRepoProvider;
    this.billRepoProvider = billRepoProvider;
    this.prefsManagerProvider = prefsManagerProvider;
  }

  @Override
  public HomeViewModel get() {
    // The argument order follows newInstance's parameter list, which in turn follows the
    // HomeViewModel constructor. Reordering fields or parameters means keeping all three in step.
    // Each call builds a fresh view model from the providers' current values.
    return newInstance(businessRepoProvider.get(), transactionRepoProvider.get(), inventoryRepoProvider.get(), billRepoProvider.get(), prefsManagerProvider.get());
  }

  /**
   * This static method has the same effect as the public constructor and is the entry point
   * callers can use without naming the constructor.
   */
  public static HomeViewModel_Factory create(Provider<BusinessRepository> businessRepoProvider,
      Provider<TransactionRepository> transactionRepoProvider,
      Provider<InventoryRepository> inventoryRepoProvider,
      Provider<BillRepository> billRepoProvider,
      Provider<PreferencesManager> prefsManagerProvider) {
    return new HomeViewModel_Factory(businessRepoProvider, transactionRepoProvider, inventoryRepoProvider, billRepoProvider, prefsManagerProvider);
  }

  /**
   * Because this method is static, code that already holds resolved dependencies can build the
   * view model without wrapping them in Providers.
   */
  public static HomeViewModel newInstance(BusinessRepository businessRepo,
      TransactionRepository transactionRepo, InventoryRepository inventoryRepo,
      BillRepository billRepo, PreferencesManager prefsManager) {
    return new HomeViewModel(businessRepo, transactionRepo, inventoryRepo, billRepo, prefsManager);
  }
}
