/*
 * Adds BillsViewModel to Hilt's view-model registry. BindsModule maps the class key to the
 * BillsViewModel binding as a ViewModel, and KeyModule puts the same key into the key set.
 */
package com.dornefen.khatabook.ui.screens.bills;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BillsViewModel_HiltModules {
  private BillsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This method is abstract and has no body, so Dagger uses the injected BillsViewModel
     * parameter as the value behind the ViewModel entry.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(BillsViewModel.class)
    public abstract ViewModel binds(BillsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(BillsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
