/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean, and create() hands out one shared,
 * stateless instance.
 */
package com.dornefen.khatabook.ui.screens.expenses;

import dagger.internal.Factory;

public final class ExpenseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExpenseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExpenseViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building INSTANCE until create() first reads it, and JVM class
   * initialisation makes sure that construction runs only once.
   */
  private static final class InstanceHolder {
    private static final ExpenseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExpenseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
