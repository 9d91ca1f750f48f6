package com.dornefen.khatabook.ui.screens.settings

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.dornefen.khatabook.ui.navigation.Screen

fun NavGraphBuilder.settingsRoutes(navController: NavController) {
    composable(Screen.Settings.route) { SettingsScreen(navController) }
}
