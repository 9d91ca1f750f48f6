/*
 * Wraps StaffViewModel_HiltModules.KeyModule.provide() as a Factory<Boolean> whose get() always
 * returns true. create() returns a single instance that the nested holder class builds the first
 * time create() is called, and every later call reuses it.
 */
package com.dornefen.khatabook.ui.screens.staff;

import dagger.internal.Factory;

public final class StaffViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StaffViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StaffViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final StaffViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StaffViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
