package com.dornefen.khatabook.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.outlined.Inventory2
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.LocalShipping
import androidx.compose.material.icons.outlined.Receipt
import androidx.compose.material.icons.outlined.Wallet
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.dornefen.khatabook.core.localization.LocalAppStrings
import com.dornefen.khatabook.ui.components.formatAmountFull
import com.dornefen.khatabook.ui.navigation.Screen
import com.dornefen.khatabook.ui.theme.GivenColor
import com.dornefen.khatabook.ui.theme.ReceivedColor

@Composable
fun HomeScreen(navController: NavController, viewModel: HomeViewModel = hiltViewModel()) {
    val state = viewModel.uiState.collectAsState()
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            // With no business loaded the header shows a fixed placeholder name instead of
            // failing. Reading `state.value` here makes this item recompose when the state
            // changes.
            val name = state.value.business?.name ?: "Demo Ledger"
            // A missing owner falls back to an empty string, not null.
            val ownerName = state.value.business?.ownerName ?: ""
            HomeHeader(name, ownerName, onSettingsClick = { navController.navigate(Screen.Settings.route) })
        }
        item {
            // Given, received and net are taken as stored in the state. Nothing is recomputed
            // here, so a mismatched net balance would be shown as is.
            BalanceSummaryCard(
                state.value.totalGiven,
                state.value.totalReceived,
                state.value.netBalance,
                Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }
        item {
            MonthFiguresRow(
                state.value.totalSales,
                state.value.lowStockCount,
                Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }
        item {
            // Handlers are passed by position, so this order must match the row's parameters.
            // Swapping two of them would send a tap to the wrong screen.
            QuickActionsRow(
                // Customer and supplier both open the khata screen and differ only in the route
                // argument.
                onCustomerClick = { navController.navigate(Screen.Khata.createRoute("customer")) },
                onSupplierClick = { navController.navigate(Screen.Khata.createRoute("supplier")) },
                onBillsClick = { navController.navigate(Screen.Bills.route) },
                onInventoryClick = { navController.navigate(Screen.Inventory.route) },
                onStaffClick = { navController.navigate(Screen.Staff.route) },
                onExpensesClick = { navController.navigate(Screen.Expenses.route) },
                modifier = Modifier.padding(16.dp)
            )
        }
    }
}

@Composable
fun HomeHeader(name: String, ownerName: String, onSettingsClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(name, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            if (ownerName.isNotEmpty()) {
                Text(ownerName, style = MaterialTheme.typography.bodyMedium)
            }
        }
        IconButton(onClick = onSettingsClick) {
            Icon(Icons.Default.Settings, contentDescription = LocalAppStrings.current.tabSettings)
        }
    }
}

@Composable
fun BalanceSummaryCard(totalGiven: Double, totalReceived: Double, netBalance: Double, modifier: Modifier = Modifier) {
    val strings = LocalAppStrings.current
    Card(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(strings.dashboardSummaryTitle, style = MaterialTheme.typography.titleMedium)
            Row {
                AmountColumn(strings.youGave, totalGiven, GivenColor, Modifier.weight(1f))
                AmountColumn(strings.youGot, totalReceived, ReceivedColor, Modifier.weight(1f))
                AmountColumn(
                    strings.netBalance, netBalance,
                    if (netBalance < 0) GivenColor else ReceivedColor, Modifier.weight(1f)
                )
            }
        }
    }
}

@Composable
private fun AmountColumn(label: String, amount: Double, color: Color, modifier: Modifier) {
    Column(modifier = modifier) {
        Text(label, style = MaterialTheme.typography.labelMedium)
        Text("₹" + formatAmountFull(amount), color = color, fontWeight = FontWeight.SemiBold)
    }
}

/** This month's sales and the number of items at or below their low-stock alert. */
@Composable
fun MonthFiguresRow(totalSales: Double, lowStockCount: Int, modifier: Modifier = Modifier) {
    val strings = LocalAppStrings.current
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedCard(modifier = Modifier.weight(1f)) {
            Column(Modifier.padding(12.dp)) {
                Text(strings.monthlySalesTitle, style = MaterialTheme.typography.labelMedium)
                Text("₹" + formatAmountFull(totalSales), fontWeight = FontWeight.SemiBold)
            }
        }
        OutlinedCard(modifier = Modifier.weight(1f)) {
            Column(Modifier.padding(12.dp)) {
                Text(strings.lowStockTitle, style = MaterialTheme.typography.labelMedium)
                Text(lowStockCount.toString(), fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

@Composable
fun QuickActionsRow(
    onCustomerClick: () -> Unit,
    onSupplierClick: () -> Unit,
    onBillsClick: () -> Unit,
    onInventoryClick: () -> Unit,
    onStaffClick: () -> Unit,
    onExpensesClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val strings = LocalAppStrings.current
    val actions = listOf(
        Triple(strings.customers, Icons.Outlined.People, onCustomerClick),
        Triple(strings.suppliers, Icons.Outlined.LocalShipping, onSupplierClick),
        Triple(strings.tabBills, Icons.Outlined.Receipt, onBillsClick),
        Triple(strings.tabStock, Icons.Outlined.Inventory2, onInventoryClick),
        Triple(strings.tabStaff, Icons.Outlined.Badge, onStaffClick),
        Triple(strings.tabExpenses, Icons.Outlined.Wallet, onExpensesClick)
    )
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        actions.chunked(3).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { (label, icon, onClick) -> QuickAction(label, icon, onClick, Modifier.weight(1f)) }
            }
        }
    }
}

@Composable
private fun QuickAction(label: String, icon: ImageVector, onClick: () -> Unit, modifier: Modifier) {
    OutlinedCard(onClick = onClick, modifier = modifier) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(icon, contentDescription = null)
            Text(label, style = MaterialTheme.typography.labelMedium, maxLines = 1)
        }
    }
}
