/*
 * Lists the active business's stock items from InventoryViewModel and filters them by the search
 * text during composition. Tapping a row opens the add/edit item route with that item's id. The
 * add button opens the same route with no id. Delete passes the item to the view model.
 * formatQuantity is internal so the add/edit screen can show stored numbers the same way.
 */
package com.dornefen.khatabook.ui.screens.inventory

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.dornefen.khatabook.core.localization.LocalAppStrings
import com.dornefen.khatabook.data.local.entity.InventoryItemEntity
import com.dornefen.khatabook.ui.components.formatAmountFull
import com.dornefen.khatabook.ui.navigation.Screen
import com.dornefen.khatabook.ui.theme.GivenColor

/** The active business's items, filtered by the search query; low-stock items are marked. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InventoryScreen(navController: NavController, viewModel: InventoryViewModel = hiltViewModel()) {
    val strings = LocalAppStrings.current
    // The state carries the items, the query and isLoading. An empty query keeps every item, since
    // any name contains the empty string.
    val state by viewModel.state.collectAsState()
    // The view model only stores the query; the list shown is filtered here by name, ignoring case.
    val shown = state.items.filter { it.name.contains(state.query, ignoreCase = true) }
    // The add button calls createRoute() without an id, which opens the form for a new item.
    Scaffold(
        topBar = { TopAppBar(title = { Text(strings.tabStock) }) },
        floatingActionButton = {
            FloatingActionButton(onClick = { navController.navigate(Screen.AddInventoryItem.createRoute()) }) {
                Icon(Icons.Default.Add, contentDescription = "Add Item")
            }
        }
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            // Each keystroke goes to viewModel.search. The field displays state.query, so its text
            // changes only once the view model's state updates.
            OutlinedTextField(
                value = state.query,
                onValueChange = viewModel::search,
                label = { Text("Search items") },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
            )
            // Shown only once loading has finished. It appears both when there are no items and
            // when the query matches none. The list below is still composed, just empty.
            if (!state.isLoading && shown.isEmpty()) {
                Text("No items", modifier = Modifier.padding(16.dp))
            }
            // Bottom padding lets the last row scroll clear of the add button.
            LazyColumn(contentPadding = PaddingValues(bottom = 88.dp)) {
                // Unkeyed, so a new entry sorted above the first row shown is not scrolled out of view.
                items(shown) { item ->
                    InventoryRow(
                        item,
                        onClick = { navController.navigate(Screen.AddInventoryItem.createRoute(item.id)) },
                        onDelete = { viewModel.deleteItem(item) }
                    )
                }
            }
        }
    }
}

@Composable
private fun InventoryRow(item: InventoryItemEntity, onClick: () -> Unit, onDelete: () -> Unit) {
    val strings = LocalAppStrings.current
    // The whole row opens the item for editing, while the trailing button deletes it.
    ListItem(
        modifier = Modifier.clickable(onClick = onClick),
        headlineContent = { Text(item.name, fontWeight = FontWeight.SemiBold) },
        supportingContent = {
            Column {
                // The stock uses formatQuantity, so 40.0 reads "40 Pcs". The price goes through
                // formatAmountFull with a rupee sign in front.
                Text("Stock: ${formatQuantity(item.currentStock)} ${item.unit}  ·  ₹" + formatAmountFull(item.salePrice))
                // At or below the alert counts as low, as in the low-stock query Home counts.
                if (item.currentStock <= item.lowStockAlert) {
                    Text(strings.lowStockTitle, color = GivenColor, fontWeight = FontWeight.SemiBold)
                }
            }
        },
        trailingContent = {
            IconButton(onClick = onDelete) {
                // The tap passes the row's item straight to viewModel.deleteItem, with no
                // confirmation step on this screen.
                Icon(Icons.Default.Delete, contentDescription = strings.deleteAction)
            }
        }
    )
}

/** 5.0 gives "5", 2.5 stays "2.5". */
internal fun formatQuantity(qty: Double): String =
    if (qty % 1.0 == 0.0) qty.toLong().toString() else qty.toString()
