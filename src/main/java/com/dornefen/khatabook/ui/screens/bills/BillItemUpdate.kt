/*
 * Replaces the item at a fixed index, writing a fresh list back to the state so Compose observes
 * the change.
 */
package com.dornefen.khatabook.ui.screens.bills

import androidx.compose.runtime.MutableState

internal class BillItemUpdate(
    private val itemsState: MutableState<List<BillItem>>,
    private val index: Int
) : Function1<BillItem, Unit> {
    override fun invoke(updated: BillItem) {
        val list = itemsState.value.toMutableList()
        list[index] = updated
        itemsState.value = list
    }
}
