/*
 * Shows a form for adding a new stock item or editing a stored one, and saves it through
 * AddInventoryViewModel. Every field is a saveable text state. When itemId is not -1 the screen
 * asks the view model to load the item. Each item the view model then emits is copied into those
 * states. Save checks the name, turns the number fields into Doubles and hands everything to
 * saveItem. The screen is popped only when the view model calls back onSuccess.
 */
package com.dornefen.khatabook.ui.screens.inventory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.dornefen.khatabook.core.localization.LocalAppStrings

/** Adds an item (itemId -1) or edits a stored one; an empty name is refused. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddInventoryItemScreen(
    navController: NavController,
    itemId: Long,
    viewModel: AddInventoryViewModel = hiltViewModel()
) {
    val strings = LocalAppStrings.current
    val isLoading by viewModel.isLoading.collectAsState()
    val item by viewModel.item.collectAsState()
    // Each field is kept as a MutableState object rather than a delegated var, so it can be handed
    // to ItemField, which writes edits straight back into it. rememberSaveable keeps the typed
    // text across configuration changes.
    val name = rememberSaveable { mutableStateOf("") }
    val description = rememberSaveable { mutableStateOf("") }
    val sku = rememberSaveable { mutableStateOf("") }
    val hsn = rememberSaveable { mutableStateOf("") }
    val category = rememberSaveable { mutableStateOf("") }
    // A new item starts with the unit "Pcs". An edited item's stored unit replaces it once the
    // item arrives.
    val unit = rememberSaveable { mutableStateOf("Pcs") }
    val salePrice = rememberSaveable { mutableStateOf("") }
    val purchasePrice = rememberSaveable { mutableStateOf("") }
    val taxRate = rememberSaveable { mutableStateOf("") }
    val openingStock = rememberSaveable { mutableStateOf("") }
    val lowStockAlert = rememberSaveable { mutableStateOf("") }
    // Saved with the other fields so a shown error survives rotation. It is cleared on every
    // keystroke in the name field.
    var nameError by rememberSaveable { mutableStateOf(false) }

    // Keyed on itemId, so the load runs once per id. For -1 nothing is loaded and the form keeps
    // its defaults.
    LaunchedEffect(itemId) { if (itemId != -1L) viewModel.loadItem(itemId) }
    // Runs whenever the view model emits a different item and overwrites whatever the user has
    // typed. Numbers go through formatQuantity, so a stored 12.0 appears as "12" and 2.5 as "2.5".
    LaunchedEffect(item) {
        item?.let {
            name.value = it.name; description.value = it.description; sku.value = it.sku
            hsn.value = it.hsnCode; category.value = it.category; unit.value = it.unit
            salePrice.value = formatQuantity(it.salePrice)
            purchasePrice.value = formatQuantity(it.purchasePrice)
            taxRate.value = formatQuantity(it.taxRate)
            openingStock.value = formatQuantity(it.openingStock)
            lowStockAlert.value = formatQuantity(it.lowStockAlert)
        }
    }

    val save = {
        nameError = name.value.isBlank()
        if (!nameError) {
            // existingId is null for a new item and the route's id otherwise. popBackStack runs
            // only when the view model invokes onSuccess.
            viewModel.saveItem(
                name = name.value.trim(), description = description.value, sku = sku.value,
                category = category.value, unit = unit.value,
                salePrice = salePrice.value.toDoubleOrNull() ?: 0.0,
                purchasePrice = purchasePrice.value.toDoubleOrNull() ?: 0.0,
                taxRate = taxRate.value.toDoubleOrNull() ?: 0.0,
                openingStock = openingStock.value.toDoubleOrNull() ?: 0.0,
                lowStockAlert = lowStockAlert.value.toDoubleOrNull() ?: 0.0,
                hsnCode = hsn.value,
                existingId = if (itemId == -1L) null else itemId,
                onSuccess = { navController.popBackStack() }
            )
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (itemId == -1L) "Add Item" else "Edit Item") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    TextButton(onClick = save, enabled = !isLoading) {
                        // The button is disabled, and shows the saving label, whenever the view
                        // model reports isLoading. This keeps a second tap from starting another
                        // save while one is in progress.
                        Text(if (isLoading) strings.savingLabel else strings.save)
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The name gets its own field instead of ItemField because it carries the
            // required-field error state.
            OutlinedTextField(
                value = name.value,
                onValueChange = { name.value = it; nameError = false },
                label = { Text("Item Name *") },
                isError = nameError,
                supportingText = if (nameError) ({ Text("Name is required") }) else null,
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            ItemField("Description", description)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ItemField("SKU", sku, Modifier.weight(1f))
                ItemField("HSN Code", hsn, Modifier.weight(1f))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ItemField("Category", category, Modifier.weight(1f))
                ItemField("Unit", unit, Modifier.weight(1f))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ItemField("Sale Price (₹)", salePrice, Modifier.weight(1f), KeyboardType.Decimal)
                ItemField("Purchase Price (₹)", purchasePrice, Modifier.weight(1f), KeyboardType.Decimal)
            }
            // With no modifier passed, the tax rate field takes ItemField's default full width
            // instead of sharing a row.
            ItemField("Tax Rate (%)", taxRate, keyboardType = KeyboardType.Decimal)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ItemField("Opening Stock", openingStock, Modifier.weight(1f), KeyboardType.Decimal)
                ItemField("Low Stock Alert", lowStockAlert, Modifier.weight(1f), KeyboardType.Decimal)
            }
        }
    }
}

/**
 * Every edit is written into the caller's state, so the screen's save reads it directly. The
 * default modifier fills the width, while fields inside a Row pass weight(1f) to split it evenly.
 * The keyboard type only picks the on-screen keyboard, and save parses whatever text arrives.
 */
@Composable
private fun ItemField(
    label: String,
    state: MutableState<String>,
    modifier: Modifier = Modifier.fillMaxWidth(),
    keyboardType: KeyboardType = KeyboardType.Text
) {
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        modifier = modifier
    )
}
