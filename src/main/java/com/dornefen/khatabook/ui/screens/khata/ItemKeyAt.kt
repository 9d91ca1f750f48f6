/*
 * Adapts a per-item key function to look up items by list index.
 */
package com.dornefen.khatabook.ui.screens.khata

public class ItemKeyAt(
  private val key: (Any?) -> Any?,
  private val items: List<Any?>
) : (Int) -> Any? {
  override operator fun invoke(index: Int): Any? {
    return key(items[index])
  }
}
