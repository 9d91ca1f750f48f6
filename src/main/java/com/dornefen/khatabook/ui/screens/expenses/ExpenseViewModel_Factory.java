/*
 * Builds ExpenseViewModel instances for Dagger. The two stored Providers, one for the expense
 * repository and one for the preferences manager, are held until get() is called, and then each is
 * asked for a value that is passed on through newInstance.
 */
package com.dornefen.khatabook.ui.screens.expenses;

import com.dornefen.khatabook.core.datastore.PreferencesManager;
import com.dornefen.khatabook.data.repository.ExpenseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpenseViewModel_Factory implements Factory<ExpenseViewModel> {
  private final Provider<ExpenseRepository> repoProvider;

  private final Provider<PreferencesManager> prefsProvider;

  public ExpenseViewModel_Factory(Provider<ExpenseRepository> repoProvider,
      Provider<PreferencesManager> prefsProvider) {
    this.repoProvider = repoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ExpenseViewModel get() {
    // Providers are resolved on every call, not at construction, so each get() returns a new view
    // model built from whatever the providers supply at that moment.
    return newInstance(repoProvider.get(), prefsProvider.get());
  }

  public static ExpenseViewModel_Factory create(Provider<ExpenseRepository> repoProvider,
      Provider<PreferencesManager> prefsProvider) {
    return new ExpenseViewModel_Factory(repoProvider, prefsProvider);
  }

  public static ExpenseViewModel newInstance(ExpenseRepository repo, PreferencesManager prefs) {
    return new ExpenseViewModel(repo, prefs);
  }
}
