/*
 * Shows a form for recording a You Gave (DEBIT) or You Got (CREDIT) entry for one party, or for
 * editing an existing entry. On start it loads the party and, when transactionId is given, the
 * entry; the entry is then copied into the saveable form state. The payment mode is kept as its
 * English name and only displayed in the chosen language. Save checks the amount and passes the
 * fields to saveTransaction. The screen is popped only when the view model calls back.
 */
package com.dornefen.khatabook.ui.screens.khata

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.dornefen.khatabook.core.localization.EnglishStrings
import com.dornefen.khatabook.core.localization.LocalAppStrings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * New entry for a party, or the entry transactionId when it is not null. type is "DEBIT" (You Gave)
 * or "CREDIT" (You Got).
 */
@OptIn(ExperimentalMaterial3Api::class, androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
fun AddTransactionScreen(
    navController: NavController,
    partyId: Long,
    transactionId: Long?,
    type: String,
    viewModel: AddTransactionViewModel = hiltViewModel()
) {
    val strings = LocalAppStrings.current
    val party by viewModel.party.collectAsState()
    val transaction by viewModel.transaction.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    // The route's type only seeds the first composition. After that the user's chip choice is
    // kept, including across rotation.
    var entryType by rememberSaveable { mutableStateOf(type) }
    var amount by rememberSaveable { mutableStateOf("") }
    var description by rememberSaveable { mutableStateOf("") }
    // A new entry is dated now in epoch milliseconds until the picker or a loaded entry replaces
    // it.
    var date by rememberSaveable { mutableStateOf(System.currentTimeMillis()) }
    // Holds the English mode name, which is what the chips compare against and what is saved.
    var paymentMode by rememberSaveable { mutableStateOf(EnglishStrings.modeCash) }
    var amountError by rememberSaveable { mutableStateOf(false) }
    var showDatePicker by rememberSaveable { mutableStateOf(false) }

    // Keyed on both ids. The party is always loaded; the entry only when editing.
    LaunchedEffect(partyId, transactionId) {
        viewModel.loadParty(partyId)
        transactionId?.let(viewModel::loadTransaction)
    }
    // Fills the form once the entry being edited has been read.
    LaunchedEffect(transaction) {
        // The stored type and payment mode replace the route's type and the default Cash. If a
        // stored mode is not one of the five English names, no chip shows as selected.
        transaction?.let {
            entryType = it.type
            // A whole amount is shown without ".0", so 150.0 is edited as "150".
            amount = formatAmountInput(it.amount)
            description = it.description
            date = it.date
            paymentMode = it.paymentMode
        }
    }

    // Stored as the English mode names; shown in the chosen language.
    val modes = listOf(
        EnglishStrings.modeCash to strings.modeCash,
        EnglishStrings.modeUpi to strings.modeUpi,
        EnglishStrings.modeCheque to strings.modeCheque,
        EnglishStrings.modeTransfer to strings.modeTransfer,
        EnglishStrings.modeCard to strings.modeCard
    )
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        // A non-null transactionId means editing. The party name is added under
                        // the title once it has loaded.
                        Text(if (transactionId != null) strings.editEntry else strings.addEntry)
                        party?.let { Text(it.name, style = MaterialTheme.typography.bodySmall) }
                    }
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The chips set the literal "DEBIT" and "CREDIT", the same values
                // KhataDetailScreen checks to decide how a row is labelled.
                FilterChip(selected = entryType == "DEBIT", onClick = { entryType = "DEBIT" }, label = { Text(strings.youGave) })
                FilterChip(selected = entryType == "CREDIT", onClick = { entryType = "CREDIT" }, label = { Text(strings.youGot) })
            }
            // The error flag is cleared on each edit and set again only by a failed save.
            OutlinedTextField(
                value = amount,
                onValueChange = { amount = it; amountError = false },
                label = { Text(strings.amountLabel) },
                isError = amountError,
                supportingText = if (amountError) ({ Text("Enter an amount above zero") }) else null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = description,
                onValueChange = { description = it },
                label = { Text(strings.descriptionLabel) },
                modifier = Modifier.fillMaxWidth()
            )
            // The field is read-only, so the date changes only through the picker dialog. It is
            // formatted in the device locale on every recomposition.
            OutlinedTextField(
                value = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(date)),
                onValueChange = {},
                readOnly = true,
                label = { Text(strings.dateLabel) },
                trailingIcon = {
                    IconButton(onClick = { showDatePicker = true }) {
                        Icon(Icons.Default.CalendarMonth, contentDescription = strings.dateLabel)
                    }
                },
                modifier = Modifier.fillMaxWidth()
            )
            Text(strings.paymentMode, style = MaterialTheme.typography.labelLarge)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                modes.forEach { (mode, label) ->
                    FilterChip(selected = paymentMode == mode, onClick = { paymentMode = mode }, label = { Text(label) })
                }
            }
            Button(
                onClick = {
                    val value = amount.toDoubleOrNull()
                    if (value == null || value <= 0.0) {
                        amountError = true
                    } else {
                        viewModel.saveTransaction(
                            partyId, entryType, value, description.trim(), date, paymentMode, transactionId
                        ) { navController.popBackStack() }
                    }
                },
                enabled = !isLoading,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Disabled while the view model reports loading, so a second tap cannot start
                // another save.
                Text(if (isLoading) strings.savingLabel else strings.saveEntry)
            }
        }
    }

    if (showDatePicker) {
        // The picker state exists only while the dialog is shown, so each opening starts from the
        // current date. Material3's picker reports the chosen day as its UTC start-of-day millis,
        // so confirming replaces the time of day held in date.
        val pickerState = rememberDatePickerState(initialSelectedDateMillis = date)
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(onClick = {
                    pickerState.selectedDateMillis?.let { date = it }
                    showDatePicker = false
                }) { Text(strings.confirm) }
            },
            dismissButton = { TextButton(onClick = { showDatePicker = false }) { Text(strings.cancel) } }
        ) {
            DatePicker(state = pickerState)
        }
    }
}

/** 150.0 gives "150", 99.5 gives "99.5", for the amount field of an entry being edited. */
private fun formatAmountInput(amount: Double): String =
    if (amount % 1.0 == 0.0) amount.toLong().toString() else amount.toString()
