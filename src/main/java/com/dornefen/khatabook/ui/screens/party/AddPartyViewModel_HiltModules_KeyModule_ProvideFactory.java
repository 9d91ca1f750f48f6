/*
 * Presents KeyModule.provide() as a Factory<Boolean> whose get() always returns TRUE, reusing one
 * lazily created instance.
 */
package com.dornefen.khatabook.ui.screens.party;

import dagger.internal.Factory;

public final class AddPartyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddPartyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddPartyViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building INSTANCE until create() first reads it, and JVM class
   * initialization guarantees it is built once.
   */
  private static final class InstanceHolder {
    private static final AddPartyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddPartyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
