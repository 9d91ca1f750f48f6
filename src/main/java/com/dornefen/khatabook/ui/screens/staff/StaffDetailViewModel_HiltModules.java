/*
 * Registers StaffDetailViewModel with Hilt's view-model machinery in two parts: BindsModule adds
 * the view model, upcast to ViewModel, to the multibound map under its class key, and KeyModule
 * adds that same key to the key set. Both entries use the same lazily resolved class key.
 */
package com.dornefen.khatabook.ui.screens.staff;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StaffDetailViewModel_HiltModules {
  private StaffDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(StaffDetailViewModel.class)
    public abstract ViewModel binds(StaffDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(StaffDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
