package com.dornefen.khatabook

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dornefen.khatabook.core.network.AppUpdateResponse
import com.dornefen.khatabook.ui.navigation.Screen
import com.dornefen.khatabook.ui.screens.auth.LoginScreen
import com.dornefen.khatabook.ui.screens.home.HomeScreen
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
    Scaffold(contentWindowInsets = WindowInsets(0)) { padding ->
        NavHost(navController, startDestination = startRoute, modifier = Modifier.padding(padding)) {
            composable(Screen.Login.route) {
                LoginScreen(onLoggedIn = { hasBusiness ->
                    scope.launch { navController.afterLogin(hasBusiness, activity) }
                })
            }
            composable(Screen.Home.route) { HomeScreen(navController) }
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

/** Offers a newer release once per start; accepting downloads and installs it. */
@Composable
private fun UpdateDialog(update: AppUpdateResponse, scope: CoroutineScope, activity: MainActivity) {
    var dismissedVersion by remember { mutableStateOf<Int?>(null) }
    if (dismissedVersion == update.versionCode) return
    AlertDialog(
        onDismissRequest = { dismissedVersion = update.versionCode },
        title = { Text("Update available") },
        text = {
            Text("Version ${update.versionName ?: update.versionCode} is available." +
                (update.releaseNotes?.let { "\n\n$it" } ?: ""))
        },
        confirmButton = {
            TextButton(onClick = {
                dismissedVersion = update.versionCode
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
            TextButton(onClick = { dismissedVersion = update.versionCode }) { Text("Later") }
        }
    )
}
