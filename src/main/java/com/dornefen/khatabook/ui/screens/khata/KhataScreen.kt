package com.dornefen.khatabook.ui.screens.khata

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.dornefen.khatabook.core.localization.LocalAppStrings
import com.dornefen.khatabook.data.local.entity.PartyEntity
import com.dornefen.khatabook.ui.components.formatAmountFull
import com.dornefen.khatabook.ui.navigation.Screen
import com.dornefen.khatabook.ui.theme.GivenColor
import com.dornefen.khatabook.ui.theme.ReceivedColor

/** Customers or suppliers of the active business with their balances; type is "customer" or "supplier". */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KhataScreen(navController: NavController, type: String, viewModel: KhataViewModel = hiltViewModel()) {
    val strings = LocalAppStrings.current
    val state by viewModel.state.collectAsState()
    val isSupplier = type.equals("supplier", ignoreCase = true)
    var partyToDelete by remember { mutableStateOf<PartyEntity?>(null) }
    // Kept here as typed; the state's query follows only after the list is filtered.
    var query by rememberSaveable { mutableStateOf("") }
    LaunchedEffect(type) { viewModel.loadParties(type) }

    Scaffold(
        topBar = { TopAppBar(title = { Text(if (isSupplier) strings.supplierKhata else strings.customerKhata) }) },
        floatingActionButton = {
            FloatingActionButton(onClick = { navController.navigate(Screen.AddParty.createRoute(type)) }) {
                Icon(Icons.Default.Add, contentDescription = if (isSupplier) strings.addSupplier else strings.addCustomer)
            }
        }
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
            item {
                Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                    Row(modifier = Modifier.padding(16.dp)) {
                        LabeledAmount(strings.youGave, state.totalGiven, GivenColor, Modifier.weight(1f))
                        LabeledAmount(strings.youGot, state.totalReceived, ReceivedColor, Modifier.weight(1f))
                    }
                }
            }
            item {
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it; viewModel.search(it) },
                    placeholder = { Text(strings.searchHint) },
                    leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }
            if (!state.isLoading && state.parties.isEmpty()) {
                item {
                    Column(modifier = Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(strings.noTransactions, style = MaterialTheme.typography.titleMedium)
                        Text(strings.recordFirstTx, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
            items(state.parties, key = { it.party.id }) { item ->
                PartyRow(
                    item,
                    onClick = { navController.navigate(Screen.KhataDetail.createRoute(item.party.id)) },
                    onHide = { viewModel.hideParty(item.party.id, true) },
                    onDelete = { partyToDelete = item.party }
                )
                HorizontalDivider()
            }
        }
    }

    partyToDelete?.let { party ->
        AlertDialog(
            onDismissRequest = { partyToDelete = null },
            title = { Text(strings.deleteAction + " " + party.name + "?") },
            text = { Text("All entries of this party will be deleted too.") },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.deleteParty(party)
                    partyToDelete = null
                }) { Text(strings.confirm) }
            },
            dismissButton = { TextButton(onClick = { partyToDelete = null }) { Text(strings.cancel) } }
        )
    }
}

@Composable
private fun PartyRow(item: PartyWithBalance, onClick: () -> Unit, onHide: () -> Unit, onDelete: () -> Unit) {
    val strings = LocalAppStrings.current
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(item.party.name, fontWeight = FontWeight.SemiBold)
            if (item.party.phone.isNotEmpty()) Text(item.party.phone, style = MaterialTheme.typography.bodySmall)
            Text(
                strings.youGave + " ₹" + formatAmountFull(item.totalGiven) + "  " +
                    strings.youGot + " ₹" + formatAmountFull(item.totalReceived),
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Negative when more was given than received, as on Home.
        Text(
            "₹" + formatAmountFull(item.netBalance),
            color = if (item.netBalance < 0) GivenColor else ReceivedColor,
            fontWeight = FontWeight.SemiBold
        )
        IconButton(onClick = onHide) { Icon(Icons.Default.VisibilityOff, contentDescription = "Hide") }
        IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, contentDescription = strings.deleteAction) }
    }
}

@Composable
internal fun LabeledAmount(label: String, amount: Double, color: Color, modifier: Modifier) {
    Column(modifier = modifier) {
        Text(label, style = MaterialTheme.typography.labelMedium)
        Text("₹" + formatAmountFull(amount), color = color, fontWeight = FontWeight.SemiBold)
    }
}
