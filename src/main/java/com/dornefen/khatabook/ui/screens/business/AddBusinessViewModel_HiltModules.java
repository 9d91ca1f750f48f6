/*
 * Hooks AddBusinessViewModel into Hilt's ViewModel lookup by contributing one entry to the
 * view-model map and one to its key set, each keyed by AddBusinessViewModel's class.
 */
package com.dornefen.khatabook.ui.screens.business;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddBusinessViewModel_HiltModules {
  private AddBusinessViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the injected AddBusinessViewModel as the ViewModel value for its class key.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(AddBusinessViewModel.class)
    public abstract ViewModel binds(AddBusinessViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(AddBusinessViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
