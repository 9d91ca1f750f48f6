/*
 * Registers AddPartyViewModel in Hilt's ViewModel map under its class key. BindsModule exposes the
 * injected instance as a ViewModel. KeyModule places the same key into the key set, marking the
 * ViewModel as available without creating it.
 */
package com.dornefen.khatabook.ui.screens.party;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddPartyViewModel_HiltModules {
  private AddPartyViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(AddPartyViewModel.class)
    public abstract ViewModel binds(AddPartyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value TRUE only signals membership; the class key is what gets looked up.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(AddPartyViewModel.class)
    public static boolean provide() {
      return Boolean.TRUE;
    }
  }
}
