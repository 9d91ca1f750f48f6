package com.dornefen.khatabook.ui.screens.bills

import androidx.compose.runtime.MutableState

internal class BillItemRemover(
    private val itemsState: MutableState<List<BillItem>>,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        // At least one item always stays in the bill
        if (itemsState.value.size > 1) {
            val list = itemsState.value.toMutableList()
            // index must fall within the current list, otherwise removeAt throws.
            list.removeAt(index)
            itemsState.value = list
        }
    }
}
