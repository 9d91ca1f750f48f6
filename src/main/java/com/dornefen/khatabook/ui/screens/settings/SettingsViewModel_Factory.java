package com.dornefen.khatabook.ui.screens.settings;

import com.dornefen.khatabook.core.datastore.PreferencesManager;
import com.dornefen.khatabook.core.sync.CloudSyncManager;
import com.dornefen.khatabook.core.update.UpdateManager;
import com.dornefen.khatabook.data.repository.BusinessRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SettingsViewModel from four providers. Each get() asks every provider again, so whether
 * the dependencies are shared or fresh depends on the providers passed in.
 */
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<BusinessRepository> businessRepoProvider;

  private final Provider<PreferencesManager> prefsProvider;

  private final Provider<CloudSyncManager> cloudSyncManagerProvider;

  private final Provider<UpdateManager> updateManagerProvider;

  public SettingsViewModel_Factory(Provider<BusinessRepository> businessRepoProvider,
      Provider<PreferencesManager> prefsProvider,
      Provider<CloudSyncManager> cloudSyncManagerProvider,
      Provider<UpdateManager> updateManagerProvider) {
    this.businessRepoProvider = businessRepoProvider;
    this.prefsProvider = prefsProvider;
    this.cloudSyncManagerProvider = cloudSyncManagerProvider;
    this.updateManagerProvider = updateManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Java evaluates arguments left to right, so the repository is obtained first and the update
    // manager last.
    return newInstance(businessRepoProvider.get(), prefsProvider.get(), cloudSyncManagerProvider.get(), updateManagerProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<BusinessRepository> businessRepoProvider,
      Provider<PreferencesManager> prefsProvider,
      Provider<CloudSyncManager> cloudSyncManagerProvider,
      Provider<UpdateManager> updateManagerProvider) {
    return new SettingsViewModel_Factory(businessRepoProvider, prefsProvider, cloudSyncManagerProvider, updateManagerProvider);
  }

  /**
   * Takes ready instances, so a caller can build the view model without any providers.
   */
  public static SettingsViewModel newInstance(BusinessRepository businessRepo,
      PreferencesManager prefs, CloudSyncManager cloudSyncManager, UpdateManager updateManager) {
    return new SettingsViewModel(businessRepo, prefs, cloudSyncManager, updateManager);
  }
}
