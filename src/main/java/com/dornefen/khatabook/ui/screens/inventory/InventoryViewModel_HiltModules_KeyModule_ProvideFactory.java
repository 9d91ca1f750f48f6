/*
 * Presents InventoryViewModel's KeyModule.provide() as a Dagger Factory of Boolean, and create()
 * returns a single shared instance because the factory keeps no state.
 */
package com.dornefen.khatabook.ui.screens.inventory;

import dagger.internal.Factory;

public final class InventoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InventoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InventoryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This nested holder keeps INSTANCE unbuilt until create() first reads it, and class loading
   * then ensures it is created exactly once.
   */
  private static final class InstanceHolder {
    private static final InventoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InventoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
