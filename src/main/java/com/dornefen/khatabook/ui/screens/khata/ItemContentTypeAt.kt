/*
 * Adapts a per-item content type function to look up items by list index.
 */
package com.dornefen.khatabook.ui.screens.khata

public class ItemContentTypeAt(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>
) : (Int) -> Any? {
  override operator fun invoke(index: Int): Any? {
    return contentType(items[index])
  }
}
