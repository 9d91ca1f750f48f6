/*
 * Registers HomeViewModel with Hilt's view-model lookup. BindsModule puts the injected instance
 * into the ViewModel map keyed lazily by HomeViewModel's class, and KeyModule records the same
 * class key in the key-set map.
 */
package com.dornefen.khatabook.ui.screens.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(HomeViewModel.class)
    public abstract ViewModel binds(HomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(HomeViewModel.class)
    public static boolean provide() {
      // Only the key matters here, and the value is always true, so it adds nothing beyond marking
      // the class as present.
      return true;
    }
  }
}
