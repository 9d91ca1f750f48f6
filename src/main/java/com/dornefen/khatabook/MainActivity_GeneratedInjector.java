/*
 * Injection contract for MainActivity; ActivityC implements it, so the activity is filled from
 * activity-level bindings.
 */
package com.dornefen.khatabook;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
