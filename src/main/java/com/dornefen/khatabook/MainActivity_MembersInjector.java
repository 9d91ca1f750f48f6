/*
 * Fills MainActivity's three injected fields. The constructor or create stores one provider per
 * dependency; injectMembers then calls each provider once, in the order preferences, update, cloud
 * sync, and assigns the results through static helpers that can also be called with ready
 * instances.
 */
package com.dornefen.khatabook;

import com.dornefen.khatabook.core.datastore.PreferencesManager;
import com.dornefen.khatabook.core.sync.CloudSyncManager;
import com.dornefen.khatabook.core.update.UpdateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<UpdateManager> updateManagerProvider;

  private final Provider<CloudSyncManager> cloudSyncManagerProvider;

  public MainActivity_MembersInjector(Provider<PreferencesManager> preferencesManagerProvider,
      Provider<UpdateManager> updateManagerProvider,
      Provider<CloudSyncManager> cloudSyncManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.updateManagerProvider = updateManagerProvider;
    this.cloudSyncManagerProvider = cloudSyncManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<UpdateManager> updateManagerProvider,
      Provider<CloudSyncManager> cloudSyncManagerProvider) {
    return new MainActivity_MembersInjector(preferencesManagerProvider, updateManagerProvider, cloudSyncManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each get() runs on every injectMembers call, so whether the activity receives a fresh or
    // shared instance depends on the provider's binding scope.
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectUpdateManager(instance, updateManagerProvider.get());
    injectCloudSyncManager(instance, cloudSyncManagerProvider.get());
  }

  /**
   * Writes the field directly, so MainActivity's fields must be non-private and visible in this
   * package; whatever is passed, including null, is stored as is.
   */
  public static void injectPreferencesManager(MainActivity instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectUpdateManager(MainActivity instance, UpdateManager updateManager) {
    instance.updateManager = updateManager;
  }

  public static void injectCloudSyncManager(MainActivity instance,
      CloudSyncManager cloudSyncManager) {
    instance.cloudSyncManager = cloudSyncManager;
  }
}
