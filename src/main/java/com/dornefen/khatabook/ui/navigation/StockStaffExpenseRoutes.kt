package com.dornefen.khatabook.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.dornefen.khatabook.ui.screens.expenses.ExpensesScreen
import com.dornefen.khatabook.ui.screens.inventory.AddInventoryItemScreen
import com.dornefen.khatabook.ui.screens.inventory.InventoryScreen
import com.dornefen.khatabook.ui.screens.staff.StaffDetailScreen
import com.dornefen.khatabook.ui.screens.staff.StaffScreen

/** Inventory, Staff and Expenses tabs with their add-item and staff-detail screens. */
fun NavGraphBuilder.stockStaffExpenseRoutes(navController: NavController) {
    composable(Screen.Inventory.route) { InventoryScreen(navController) }
    composable(
        route = Screen.AddInventoryItem.route,
        arguments = listOf(navArgument("itemId") { type = NavType.LongType; defaultValue = -1L })
    ) { AddInventoryItemScreen(navController, it.arguments?.getLong("itemId") ?: -1L) }
    composable(Screen.Staff.route) { StaffScreen(navController) }
    composable(
        route = Screen.StaffDetail.route,
        arguments = listOf(navArgument("staffId") { type = NavType.LongType; defaultValue = -1L })
    ) { StaffDetailScreen(navController, it.arguments?.getLong("staffId") ?: -1L) }
    composable(Screen.Expenses.route) { ExpensesScreen(navController) }
}
