package com.dornefen.khatabook.ui.screens.bills

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.dornefen.khatabook.ui.navigation.Screen

/** The Bills tab and the create / edit bill screen (billId -1 = new). */
fun NavGraphBuilder.billRoutes(navController: NavController) {
    composable(Screen.Bills.route) { BillsScreen(navController) }
    composable(
        route = Screen.CreateBill.route,
        arguments = listOf(navArgument("billId") { type = NavType.LongType; defaultValue = -1L })
    ) { entry -> CreateBillScreen(navController, entry.arguments?.getLong("billId") ?: -1L) }
}
