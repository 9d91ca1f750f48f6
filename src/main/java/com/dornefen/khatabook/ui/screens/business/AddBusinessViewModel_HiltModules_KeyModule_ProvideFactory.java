/*
 * Wraps AddBusinessViewModel_HiltModules.KeyModule.provide in a stateless Factory<Boolean>, so one
 * instance serves every request.
 */
package com.dornefen.khatabook.ui.screens.business;

import dagger.internal.Factory;

public final class AddBusinessViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the holder's single instance instead of allocating a new one, and the holder builds it
   * on first call.
   */
  public static AddBusinessViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddBusinessViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AddBusinessViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddBusinessViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
