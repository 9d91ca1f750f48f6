package com.dornefen.khatabook.ui.screens.bills

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.dornefen.khatabook.core.localization.LocalAppStrings
import com.dornefen.khatabook.data.local.entity.BillEntity
import com.dornefen.khatabook.ui.components.formatAmountFull
import com.dornefen.khatabook.ui.navigation.Screen
import com.dornefen.khatabook.ui.theme.GivenColor
import com.dornefen.khatabook.ui.theme.ReceivedColor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The bill types in the order of BillsViewModel's tabs. */
internal val billTypes = listOf("SALE", "PURCHASE", "ESTIMATE")

internal fun formatBillDate(millis: Long): String =
    SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(millis))

/** Bills of the selected type; parties come from [partiesViewModel] for their names. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BillsScreen(
    navController: NavController,
    viewModel: BillsViewModel = hiltViewModel(),
    partiesViewModel: CreateBillViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsState()
    val parties by partiesViewModel.parties.collectAsState()
    Scaffold(
        topBar = { TopAppBar(title = { Text(LocalAppStrings.current.tabBills) }) },
        floatingActionButton = {
            FloatingActionButton(onClick = { navController.navigate(Screen.CreateBill.createRoute()) }) {
                Icon(Icons.Default.Add, contentDescription = "New Bill")
            }
        }
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            PrimaryTabRow(selectedTabIndex = state.selectedTab) {
                billTypes.forEachIndexed { index, type ->
                    Tab(selected = state.selectedTab == index, onClick = { viewModel.selectTab(index) }, text = { Text(type) })
                }
            }
            if (!state.isLoading && state.bills.isEmpty()) {
                Text("No bills yet", modifier = Modifier.padding(16.dp))
            }
            LazyColumn(
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                items(state.bills, key = { it.id }) { bill ->
                    BillRow(
                        bill,
                        partyName = parties.find { it.id == bill.partyId }?.name ?: "No party",
                        onClick = { navController.navigate(Screen.CreateBill.createRoute(bill.id)) },
                        onDelete = { viewModel.deleteBill(bill) }
                    )
                }
            }
        }
    }
}

@Composable
private fun BillRow(bill: BillEntity, partyName: String, onClick: () -> Unit, onDelete: () -> Unit) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(bill.billNumber, fontWeight = FontWeight.SemiBold)
                Text(partyName, style = MaterialTheme.typography.bodySmall)
                Text(formatBillDate(bill.billDate), style = MaterialTheme.typography.bodySmall)
            }
            Column(horizontalAlignment = Alignment.End) {
                Text("₹" + formatAmountFull(bill.totalAmount), fontWeight = FontWeight.SemiBold)
                Text(
                    bill.status,
                    color = if (bill.status == "PAID") ReceivedColor else GivenColor,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            IconButton(onClick = onDelete) {
                Icon(Icons.Default.Delete, contentDescription = LocalAppStrings.current.deleteAction)
            }
        }
    }
}
