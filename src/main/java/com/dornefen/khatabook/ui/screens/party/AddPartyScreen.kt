package com.dornefen.khatabook.ui.screens.party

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
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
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
import com.dornefen.khatabook.core.localization.LocalAppStrings

/** New party of the given type ("customer" / "supplier"), or the party partyId when it is not null. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddPartyScreen(navController: NavController, type: String, partyId: Long?, viewModel: AddPartyViewModel = hiltViewModel()) {
    val strings = LocalAppStrings.current
    val party by viewModel.party.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    var name by rememberSaveable { mutableStateOf("") }
    var phone by rememberSaveable { mutableStateOf("") }
    var address by rememberSaveable { mutableStateOf("") }
    var gstin by rememberSaveable { mutableStateOf("") }
    var notes by rememberSaveable { mutableStateOf("") }
    var openingBalance by rememberSaveable { mutableStateOf("") }
    var openingBalanceType by rememberSaveable { mutableStateOf("DEBIT") }
    var nameError by rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(partyId) { partyId?.let(viewModel::loadParty) }
    // Fills the form once the party being edited has been read.
    LaunchedEffect(party) {
        party?.let {
            name = it.name
            phone = it.phone
            address = it.address
            gstin = it.gstin
            notes = it.notes
            openingBalance = if (it.openingBalance == 0.0) "" else it.openingBalance.toString()
            if (it.openingBalanceType.isNotEmpty()) openingBalanceType = it.openingBalanceType
        }
    }

    val isSupplier = type.equals("supplier", ignoreCase = true)
    val title = when {
        partyId != null && isSupplier -> strings.editSupplier
        partyId != null -> strings.editCustomer
        isSupplier -> strings.addSupplier
        else -> strings.addCustomer
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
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
            OutlinedTextField(
                value = name,
                onValueChange = { name = it; nameError = false },
                label = { Text("Name *") },
                isError = nameError,
                supportingText = if (nameError) ({ Text("Name is required") }) else null,
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = phone,
                onValueChange = { phone = it },
                label = { Text("Phone") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(address, { address = it }, label = { Text("Address") }, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(gstin, { gstin = it }, label = { Text("GSTIN") }, singleLine = true, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(notes, { notes = it }, label = { Text("Notes") }, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(
                value = openingBalance,
                onValueChange = { openingBalance = it },
                label = { Text("Opening Balance") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(
                    selected = openingBalanceType == "DEBIT",
                    onClick = { openingBalanceType = "DEBIT" },
                    label = { Text(strings.youGave) }
                )
                FilterChip(
                    selected = openingBalanceType == "CREDIT",
                    onClick = { openingBalanceType = "CREDIT" },
                    label = { Text(strings.youGot) }
                )
            }
            Button(
                onClick = {
                    if (name.isBlank()) {
                        nameError = true
                    } else {
                        viewModel.saveParty(
                            type, name.trim(), phone.trim(), address.trim(), gstin.trim(), notes.trim(),
                            openingBalance.toDoubleOrNull() ?: 0.0, openingBalanceType, partyId
                        ) { navController.popBackStack() }
                    }
                },
                enabled = !isLoading,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(if (isLoading) strings.savingLabel else strings.save)
            }
        }
    }
}
