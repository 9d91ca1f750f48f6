/*
 * Shows one party's ledger from KhataDetailViewModel: a totals card, then one row per entry, with
 * You Gave / You Got buttons in the bottom bar. Loading is started by partyId. The screen reads
 * the view model's state for the party name, totals, entries and loading flag. The top bar actions
 * receive the state holder itself. Tapping an entry opens the AddTransaction route in edit mode.
 * Deleting goes through DeleteTransactionAction.
 */
package com.dornefen.khatabook.ui.screens.khata

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.dornefen.khatabook.core.localization.LocalAppStrings
import com.dornefen.khatabook.data.local.entity.TransactionEntity
import com.dornefen.khatabook.ui.components.formatAmountFull
import com.dornefen.khatabook.ui.navigation.Screen
import com.dornefen.khatabook.ui.theme.GivenColor
import com.dornefen.khatabook.ui.theme.ReceivedColor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** One party's entries, newest first, with its totals and the You Gave / You Got buttons. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KhataDetailScreen(navController: NavController, partyId: Long, viewModel: KhataDetailViewModel = hiltViewModel()) {
    val strings = LocalAppStrings.current
    // The State holder is kept, not just its value, because KhataDetailTopBarActions is given the
    // holder itself. The other parts of the screen use the snapshot in state.
    val stateAsState = viewModel.state.collectAsState()
    val state = stateAsState.value
    // Runs again when the screen comes back from an edit, so the party's new details are read.
    LaunchedEffect(partyId) { viewModel.loadPartyDetail(partyId) }

    // The title stays empty until the party has loaded. The actions lambda is built by
    // KhataDetailTopBarActions and then invoked with the bar's row scope.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(state.party?.name ?: "") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = { KhataDetailTopBarActions(stateAsState, LocalContext.current, navController, partyId)(this) }
            )
        },
        bottomBar = {
            Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Opens a new entry for this party with no transaction id, so the form creates
                // rather than edits. The type preselects the You Gave chip.
                Button(
                    onClick = { navController.navigate(Screen.AddTransaction.createRoute(partyId, type = "DEBIT")) },
                    colors = ButtonDefaults.buttonColors(containerColor = GivenColor),
                    modifier = Modifier.weight(1f)
                ) { Text(strings.youGave) }
                // Same as the button beside it, but preselects You Got.
                Button(
                    onClick = { navController.navigate(Screen.AddTransaction.createRoute(partyId, type = "CREDIT")) },
                    colors = ButtonDefaults.buttonColors(containerColor = ReceivedColor),
                    modifier = Modifier.weight(1f)
                ) { Text(strings.youGot) }
            }
        }
    ) { padding ->
        val transactions = state.transactions
        // ItemKeyAt is typed to give Any?; LazyColumn takes a null key (NoItemKey) as "key by index".
        @Suppress("UNCHECKED_CAST")
        val keyAt = ItemKeyAt(NoItemKey, transactions) as (Int) -> Any
        // The totals card is always the first list item, so the empty message and the entry rows
        // always come after it.
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
            item {
                Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                    Row(modifier = Modifier.padding(16.dp)) {
                        LabeledAmount(strings.youGave, state.totalGiven, GivenColor, Modifier.weight(1f))
                        LabeledAmount(strings.youGot, state.totalReceived, ReceivedColor, Modifier.weight(1f))
                        // A net balance below zero takes GivenColor, and zero or above takes
                        // ReceivedColor. For example, -200 shows in GivenColor and 0 in
                        // ReceivedColor.
                        LabeledAmount(
                            strings.netBalance, state.netBalance,
                            if (state.netBalance < 0) GivenColor else ReceivedColor, Modifier.weight(1f)
                        )
                    }
                }
            }
            // Shown only after loading has finished with no entries, so an empty list is not
            // announced while data is still arriving.
            if (!state.isLoading && transactions.isEmpty()) {
                item {
                    Column(modifier = Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(strings.noTransactions, style = MaterialTheme.typography.titleMedium)
                        Text(strings.recordFirstTx, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
            // Rows are read by index from the same transactions list that keyAt and the content
            // types are built from, so indexes and size agree.
            items(
                transactions.size,
                key = keyAt,
                contentType = ItemContentTypeAt(NoItemKey, transactions)
            ) { index ->
                val txn = transactions[index]
                EntryRow(
                    txn,
                    onClick = { navController.navigate(Screen.AddTransaction.createRoute(partyId, txn.id, txn.type)) },
                    onDelete = DeleteTransactionAction(viewModel, txn)
                )
                HorizontalDivider()
            }
        }
    }
}

@Composable
private fun EntryRow(txn: TransactionEntity, onClick: () -> Unit, onDelete: () -> Unit) {
    val strings = LocalAppStrings.current
    // Only the literal "DEBIT" counts as given. Any other type is labelled You Got and coloured
    // with ReceivedColor.
    val given = txn.type == "DEBIT"
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(txn.date)), style = MaterialTheme.typography.labelMedium)
            // An empty description is left out rather than shown as a blank line.
            if (txn.description.isNotEmpty()) Text(txn.description)
            // Shows the mode exactly as stored, which is the English name AddTransactionScreen
            // saves.
            Text(txn.paymentMode, style = MaterialTheme.typography.bodySmall)
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(if (given) strings.youGave else strings.youGot, style = MaterialTheme.typography.labelSmall)
            Text(
                "₹" + formatAmountFull(txn.amount),
                color = if (given) GivenColor else ReceivedColor,
                fontWeight = FontWeight.SemiBold
            )
        }
        IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, contentDescription = strings.deleteAction) }
    }
}
