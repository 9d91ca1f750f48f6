/*
 * Shows a labelled, horizontally scrollable row of filter chips, one per bill type, where tapping
 * a chip writes its string into the shared selection state.
 */
package com.dornefen.khatabook.ui.screens.bills

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.BillTypeChipsItem(
    billTypes: List<String>,
    billTypeState: MutableState<String>
) {
    Text(
        "Bill Type",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelMedium
    )
    // Horizontal scrolling lets a long list of types extend past the screen width instead of being
    // squeezed.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Selection is by string equality, so a state value not in billTypes leaves every chip
        // unselected, and duplicate strings highlight together.
        for (type in billTypes) {
            FilterChip(
                selected = billTypeState.value == type,
                onClick = { billTypeState.value = type },
                label = { Text(type) }
            )
        }
    }
}
