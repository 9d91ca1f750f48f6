/*
 * Exposes StaffDetailViewModel_HiltModules.KeyModule.provide() as a Factory<Boolean> whose get()
 * returns the constant true. create() hands out one shared instance held in a nested holder class,
 * so it is built on the first create() call and reused afterwards.
 */
package com.dornefen.khatabook.ui.screens.staff;

import dagger.internal.Factory;

public final class StaffDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StaffDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StaffDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final StaffDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StaffDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
