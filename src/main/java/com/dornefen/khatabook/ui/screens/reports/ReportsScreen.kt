package com.dornefen.khatabook.ui.screens.reports

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dornefen.khatabook.core.localization.LocalAppStrings
import com.dornefen.khatabook.ui.components.formatAmountFull
import com.dornefen.khatabook.ui.screens.expenses.ExpenseViewModel
import com.dornefen.khatabook.ui.screens.home.HomeViewModel

/** This month's ledger figures, sales and low stock of the active business, and its expenses. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReportsScreen(
    homeViewModel: HomeViewModel = hiltViewModel(),
    expenseViewModel: ExpenseViewModel = hiltViewModel()
) {
    val strings = LocalAppStrings.current
    val home by homeViewModel.uiState.collectAsState()
    val expenses by expenseViewModel.state.collectAsState()
    Scaffold(topBar = { TopAppBar(title = { Text(strings.tabReports) }) }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            ListItem(headlineContent = { Text(strings.dashboardSummaryTitle) })
            ReportRow(strings.youGave, "₹" + formatAmountFull(home.totalGiven))
            ReportRow(strings.youGot, "₹" + formatAmountFull(home.totalReceived))
            ReportRow(strings.netBalance, "₹" + formatAmountFull(home.netBalance))
            ReportRow(strings.monthlySalesTitle, "₹" + formatAmountFull(home.totalSales))
            ReportRow(strings.tabExpenses, "₹" + formatAmountFull(expenses.totalExpense))
            ReportRow(strings.lowStockTitle, home.lowStockCount.toString())
        }
    }
}

@Composable
private fun ReportRow(label: String, value: String) {
    ListItem(headlineContent = { Text(label) }, trailingContent = { Text(value) })
}
