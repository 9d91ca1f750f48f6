/*
 * Supplies SettingsViewModel instances: the constructor stores five providers, get() pulls one
 * value from each and hands them to newInstance, which calls the view-model constructor. create()
 * is a static shortcut to the constructor, and newInstance lets a caller that already holds all
 * five dependencies skip the providers. The only state is the five final provider references, set
 * once in the constructor and never reassigned.
 */
package com.dornefen.khatabook.ui.screens.settings;

import com.dornefen.khatabook.core.backup.BackupManager;
import com.dornefen.khatabook.core.datastore.PreferencesManager;
import com.dornefen.khatabook.core.sync.CloudSyncManager;
import com.dornefen.khatabook.core.update.UpdateManager;
import com.dornefen.khatabook.data.repository.BusinessRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SettingsViewModel from five providers. Each get() asks every provider again, so whether
 * the dependencies are shared or fresh depends on the providers passed in.
 */
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * Each provider field is final and set only by the constructor, so the sources a factory draws
   * from are fixed for its whole lifetime.
   */
  private final Provider<BusinessRepository> businessRepoProvider;

  private final Provider<PreferencesManager> prefsProvider;

  private final Provider<CloudSyncManager> cloudSyncManagerProvider;

  private final Provider<UpdateManager> updateManagerProvider;

  private final Provider<BackupManager> backupManagerProvider;

  public SettingsViewModel_Factory(Provider<BusinessRepository> businessRepoProvider,
      Provider<PreferencesManager> prefsProvider,
      Provider<CloudSyncManager> cloudSyncManagerProvider,
      Provider<UpdateManager> updateManagerProvider,
      Provider<BackupManager> backupManagerProvider) {
    this.businessRepoProvider = businessRepoProvider;
    this.prefsProvider = prefsProvider;
    this.cloudSyncManagerProvider = cloudSyncManagerProvider;
    this.updateManagerProvider = updateManagerProvider;
    this.backupManagerProvider = backupManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Java evaluates arguments left to right, so the repository is obtained first and the backup
    // manager last.
    return newInstance(businessRepoProvider.get(), prefsProvider.get(), cloudSyncManagerProvider.get(), updateManagerProvider.get(), backupManagerProvider.get());
  }

  /**
   * Static alternative to the constructor; each call returns a new factory, so two create() calls
   * with the same providers give two separate but equivalent factories.
   */
  public static SettingsViewModel_Factory create(
      Provider<BusinessRepository> businessRepoProvider,
      Provider<PreferencesManager> prefsProvider,
      Provider<CloudSyncManager> cloudSyncManagerProvider,
      Provider<UpdateManager> updateManagerProvider,
      Provider<BackupManager> backupManagerProvider) {
    return new SettingsViewModel_Factory(businessRepoProvider, prefsProvider, cloudSyncManagerProvider, updateManagerProvider, backupManagerProvider);
  }

  /**
   * Uses exactly the instances passed and touches no provider; get() goes through here too, so
   * both paths build the view model the same way.
   */
  public static SettingsViewModel newInstance(BusinessRepository businessRepo,
      PreferencesManager prefs, CloudSyncManager cloudSyncManager, UpdateManager updateManager,
      BackupManager backupManager) {
    return new SettingsViewModel(businessRepo, prefs, cloudSyncManager, updateManager, backupManager);
  }
}
