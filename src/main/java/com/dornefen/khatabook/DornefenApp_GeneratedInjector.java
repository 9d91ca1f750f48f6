/*
 * Injection contract for DornefenApp; SingletonC implements it so the application object receives
 * its dependencies.
 */
package com.dornefen.khatabook;

public interface DornefenApp_GeneratedInjector {
  void injectDornefenApp(DornefenApp dornefenApp);
}
