/*
 * Registers ExpenseViewModel in Hilt's view-model maps through two Dagger modules. BindsModule
 * maps the injected instance as a ViewModel under a lazy class key. KeyModule adds an entry under
 * the same key to the key-set map.
 */
package com.dornefen.khatabook.ui.screens.expenses;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ExpenseViewModel_HiltModules {
  private ExpenseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(ExpenseViewModel.class)
    public abstract ViewModel binds(ExpenseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(ExpenseViewModel.class)
    public static boolean provide() {
      // The constant true carries no information. What this binding contributes is the entry's
      // presence under the class key.
      return true;
    }
  }
}
