package com.dornefen.khatabook

import android.widget.Toast
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Wallet
import androidx.compose.material.icons.outlined.Badge
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Inventory2
import androidx.compose.material.icons.outlined.MenuBook
import androidx.compose.material.icons.outlined.Receipt
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Wallet
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dornefen.khatabook.core.localization.LocalAppStrings
import com.dornefen.khatabook.core.network.AppUpdateResponse
import com.dornefen.khatabook.ui.components.NavItem
import com.dornefen.khatabook.ui.navigation.Screen
import com.dornefen.khatabook.ui.navigation.stockStaffExpenseRoutes
import com.dornefen.khatabook.ui.screens.auth.LoginScreen
import com.dornefen.khatabook.ui.screens.bills.billRoutes
import com.dornefen.khatabook.ui.screens.business.AddBusinessScreen
import com.dornefen.khatabook.ui.screens.home.HomeScreen
import com.dornefen.khatabook.ui.screens.khata.khataRoutes
import com.dornefen.khatabook.ui.screens.onboarding.OnboardingScreen
import com.dornefen.khatabook.ui.screens.reports.ReportsScreen
import com.dornefen.khatabook.ui.screens.settings.settingsRoutes
import com.dornefen.khatabook.ui.theme.DornefenTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The whole app under its theme: the login gate (null = not read yet, false = Login, true with a
 * token = Home), the screens of ui/navigation/Screen.kt and the update offer.
 */
@Composable
fun AppContent(
    isDarkMode: Boolean,
    scope: CoroutineScope,
    activity: MainActivity,
    isLoggedIn: Boolean?,
    authToken: String?,
    updateState: AppUpdateResponse?
) {
    DornefenTheme(darkTheme = isDarkMode) {
        Surface(modifier = Modifier.fillMaxSize()) {
            if (isLoggedIn != null && authToken != null) {
                val startRoute = remember {
                    if (isLoggedIn && authToken.isNotBlank()) Screen.Home.route else Screen.Login.route
                }
                AppNavigation(startRoute, scope, activity)
            }
        }
        updateState?.let { UpdateDialog(it, scope, activity) }
    }
}

@Composable
private fun AppNavigation(startRoute: String, scope: CoroutineScope, activity: MainActivity) {
    val navController = rememberNavController()
    Scaffold(
        contentWindowInsets = WindowInsets(0),
        bottomBar = { BottomTabs(navController) }
    ) { padding ->
        NavHost(navController, startDestination = startRoute, modifier = Modifier.padding(padding)) {
            composable(Screen.Login.route) {
                LoginScreen(onLoggedIn = { hasBusiness ->
                    scope.launch { navController.afterLogin(hasBusiness, activity) }
                })
            }
            composable(Screen.Onboarding.route) {
                OnboardingScreen(onFinish = {
                    navController.navigate(Screen.AddBusiness.route) { popUpTo(Screen.Onboarding.route) { inclusive = true } }
                })
            }
            composable(Screen.AddBusiness.route) { AddBusinessScreen(navController) }
            composable(Screen.Home.route) { HomeScreen(navController) }
            composable(Screen.Reports.route) { ReportsScreen() }
            khataRoutes(navController)
            billRoutes(navController)
            settingsRoutes(navController)
            stockStaffExpenseRoutes(navController)
        }
    }
}

/** The main tabs, in the chosen language; shown only on the tabs' own screens. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomTabs(navController: NavController) {
    val strings = LocalAppStrings.current
    val tabs = listOf(
        Screen.Home.route to NavItem(strings.tabHome, Icons.Outlined.Home, Icons.Filled.Home),
        Screen.Khata.route to NavItem(strings.tabKhata, Icons.Outlined.MenuBook, Icons.Filled.MenuBook),
        Screen.Bills.route to NavItem(strings.tabBills, Icons.Outlined.Receipt, Icons.Filled.Receipt),
        Screen.Inventory.route to NavItem(strings.tabStock, Icons.Outlined.Inventory2, Icons.Filled.Inventory2),
        Screen.Staff.route to NavItem(strings.tabStaff, Icons.Outlined.Badge, Icons.Filled.Badge),
        Screen.Expenses.route to NavItem(strings.tabExpenses, Icons.Outlined.Wallet, Icons.Filled.Wallet),
        Screen.Reports.route to NavItem(strings.tabReports, Icons.Outlined.BarChart, Icons.Filled.BarChart),
        Screen.Settings.route to NavItem(strings.tabSettings, Icons.Outlined.Settings, Icons.Filled.Settings)
    )
    val current = navController.currentBackStackEntryAsState().value?.destination?.route
    val selectedIndex = tabs.indexOfFirst { it.first == current }
    if (selectedIndex < 0) return
    // Eight tabs don't fit a phone's width with readable labels, so the row scrolls.
    PrimaryScrollableTabRow(
        selectedTabIndex = selectedIndex,
        edgePadding = 0.dp,
        modifier = Modifier.navigationBarsPadding()
    ) {
        tabs.forEachIndexed { index, (route, item) ->
            val selected = index == selectedIndex
            Tab(
                selected = selected,
                onClick = {
                    when {
                        selected -> Unit
                        route == Screen.Home.route -> navController.popBackStack(Screen.Home.route, inclusive = false)
                        // One entry per tab above Home, so Back from any tab returns Home.
                        else -> navController.navigate(if (route == Screen.Khata.route) Screen.Khata.createRoute() else route) {
                            popUpTo(Screen.Home.route)
                            launchSingleTop = true
                        }
                    }
                },
                icon = { Icon(if (selected) item.selectedIcon else item.icon, contentDescription = null) },
                text = { Text(item.label, maxLines = 1, style = MaterialTheme.typography.labelSmall) }
            )
        }
    }
}

/** Home when a business exists, else onboarding on the first launch and Add Business after it. */
private suspend fun NavController.afterLogin(hasBusiness: Boolean, activity: MainActivity) {
    val next = when {
        hasBusiness -> Screen.Home.route
        activity.preferencesManager.isFirstLaunch.first() -> Screen.Onboarding.route
        else -> Screen.AddBusiness.route
    }
    navigate(next) { popUpTo(Screen.Login.route) { inclusive = true } }
}

/** Offers the newer release that a check found; Later puts it off, Update downloads and installs it. */
@Composable
private fun UpdateDialog(update: AppUpdateResponse, scope: CoroutineScope, activity: MainActivity) {
    AlertDialog(
        onDismissRequest = { activity.updateManager.dismissUpdate() },
        title = { Text("Update available") },
        text = {
            Text("Version ${update.versionName ?: update.versionCode} is available." +
                (update.releaseNotes?.let { "\n\n$it" } ?: ""))
        },
        confirmButton = {
            TextButton(onClick = {
                activity.updateManager.dismissUpdate()
                scope.launch {
                    try {
                        activity.downloadAndInstallUpdate(update)
                    } catch (e: Exception) {
                        Toast.makeText(activity, "Update failed: ${e.message}", Toast.LENGTH_LONG).show()
                    }
                }
            }) { Text("Update") }
        },
        dismissButton = {
            TextButton(onClick = { activity.updateManager.dismissUpdate() }) { Text("Later") }
        }
    )
}
