/*
 * Key function that returns null for every item it receives.
 */
package com.dornefen.khatabook.ui.screens.khata

public object NoItemKey : (Any?) -> Void? {
  override fun invoke(it: Any?): Void? {
    return null
  }
}
