/*
 * Hooks AddInventoryViewModel into Hilt's view-model maps. BindsModule binds the injected instance
 * as a ViewModel under a lazy class key, while KeyModule enters that same class key into the
 * key-set map with a true value.
 */
package com.dornefen.khatabook.ui.screens.inventory;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddInventoryViewModel_HiltModules {
  private AddInventoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(AddInventoryViewModel.class)
    public abstract ViewModel binds(AddInventoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(AddInventoryViewModel.class)
    public static boolean provide() {
      // The returned value is fixed at true and is not read for meaning. Registering the key is
      // the effect that counts.
      return true;
    }
  }
}
