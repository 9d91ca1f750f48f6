/*
 * Renders a full-width outlined button inside a lazy list item that appends a new default BillItem
 * to the shared items state when tapped.
 */
package com.dornefen.khatabook.ui.screens.bills

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.AddBillItemButton(
    itemsState: MutableState<List<BillItem>>
) {
    // The + operator builds a new, longer list, and assigning it to the state lets Compose observe
    // the change.
    OutlinedButton(
        onClick = { itemsState.value = itemsState.value + BillItem() },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp)
    ) {
        Text("Add Item")
    }
}
