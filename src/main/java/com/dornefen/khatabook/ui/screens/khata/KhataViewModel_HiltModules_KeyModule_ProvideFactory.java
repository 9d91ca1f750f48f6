/*
 * Turns KeyModule.provide() into a Factory<Boolean> that always yields TRUE, shared as a single
 * lazily built instance.
 */
package com.dornefen.khatabook.ui.screens.khata;

import dagger.internal.Factory;

public final class KhataViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static KhataViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return KhataViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder's static field is initialized on first access from create(), once per class loader.
   */
  private static final class InstanceHolder {
    private static final KhataViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new KhataViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
