/*
 * Builds StaffViewModel from a StaffRepository provider and a PreferencesManager provider; get()
 * pulls one value from each and passes them to newInstance, which calls the constructor.
 * newInstance can also be called directly with ready dependencies, skipping the providers.
 */
package com.dornefen.khatabook.ui.screens.staff;

import com.dornefen.khatabook.core.datastore.PreferencesManager;
import com.dornefen.khatabook.data.repository.StaffRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StaffViewModel_Factory implements Factory<StaffViewModel> {
  private final Provider<StaffRepository> repoProvider;

  private final Provider<PreferencesManager> prefsProvider;

  public StaffViewModel_Factory(Provider<StaffRepository> repoProvider,
      Provider<PreferencesManager> prefsProvider) {
    this.repoProvider = repoProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public StaffViewModel get() {
    // Arguments are evaluated left to right, so the repository is requested before the preferences
    // manager on every call.
    return newInstance(repoProvider.get(), prefsProvider.get());
  }

  public static StaffViewModel_Factory create(Provider<StaffRepository> repoProvider,
      Provider<PreferencesManager> prefsProvider) {
    return new StaffViewModel_Factory(repoProvider, prefsProvider);
  }

  public static StaffViewModel newInstance(StaffRepository repo, PreferencesManager prefs) {
    return new StaffViewModel(repo, prefs);
  }
}
