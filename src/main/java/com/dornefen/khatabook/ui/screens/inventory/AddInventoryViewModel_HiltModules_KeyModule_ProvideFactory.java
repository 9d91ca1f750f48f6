/*
 * Wraps AddInventoryViewModel's KeyModule.provide() in a Dagger Boolean Factory. The class holds
 * no state, so create() always returns the same lazily built instance.
 */
package com.dornefen.khatabook.ui.screens.inventory;

import dagger.internal.Factory;

public final class AddInventoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddInventoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddInventoryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialisation-on-demand holder: INSTANCE is created when create() first touches this class,
   * and the JVM guarantees that happens only once.
   */
  private static final class InstanceHolder {
    private static final AddInventoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddInventoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
