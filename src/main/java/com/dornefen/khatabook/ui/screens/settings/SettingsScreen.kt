package com.dornefen.khatabook.ui.screens.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.outlined.Store
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.dornefen.khatabook.core.localization.LocalAppStrings
import com.dornefen.khatabook.ui.navigation.Screen
import kotlinx.coroutines.launch

/** The settings tab: business, preferences, security and data rows, each dialog owned here. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(navController: NavController, viewModel: SettingsViewModel = hiltViewModel()) {
    val strings = LocalAppStrings.current
    val state = viewModel.state.collectAsState()
    val lastBackupTime = viewModel.lastBackupTime.collectAsState(initial = 0L)
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val showProfileDialog = remember { mutableStateOf(false) }
    val showManageBizDialog = remember { mutableStateOf(false) }
    val showGstDialog = remember { mutableStateOf(false) }
    val showInvoiceDialog = remember { mutableStateOf(false) }
    val showLanguageDialog = remember { mutableStateOf(false) }
    val showBackupDialog = remember { mutableStateOf(false) }
    val showRestoreDialog = remember { mutableStateOf(false) }
    val showMessage: (String) -> Unit = { msg -> scope.launch { snackbarHostState.showSnackbar(msg) } }

    Scaffold(
        topBar = { TopAppBar(title = { Text(strings.settingsTitle) }) },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())) {
            SettingsNavItem(
                title = strings.businessProfile,
                subtitle = state.value.business?.let { "${it.name} · ${it.ownerName}" } ?: "",
                icon = Icons.Outlined.Store,
                onClick = { showProfileDialog.value = true }
            )
            SettingsBusinessSection(strings, state, showManageBizDialog, showGstDialog, showInvoiceDialog)
            HorizontalDivider()
            SettingsPreferencesSection(strings, viewModel, context, state, showLanguageDialog)
            AppLockSection(strings, viewModel, context, state)
            HorizontalDivider()
            SettingsDataSection(strings, viewModel, scope, context, snackbarHostState, showBackupDialog, showRestoreDialog)
            HorizontalDivider()
            SettingsNavItem(
                title = strings.signOut,
                subtitle = "Log out of this device",
                icon = Icons.AutoMirrored.Outlined.Logout,
                onClick = {
                    viewModel.logout {
                        navController.navigate(Screen.Login.route) { popUpTo(navController.graph.id) { inclusive = true } }
                    }
                }
            )
        }
    }

    val business = state.value.business
    val close = { flag: MutableState<Boolean> -> { flag.value = false } }
    if (showProfileDialog.value) ProfileDialog(strings, business, close(showProfileDialog)) { name, owner, phone ->
        viewModel.updateBusiness(name, owner, phone)
    }
    if (showManageBizDialog.value) ManageBusinessesDialog(
        strings, state.value.allBusinesses, close(showManageBizDialog),
        onSwitch = viewModel::switchBusiness,
        onAdd = { navController.navigate(Screen.AddBusiness.route) }
    )
    if (showGstDialog.value) GstDialog(strings, business?.gstin ?: "", close(showGstDialog), viewModel::updateGst)
    if (showInvoiceDialog.value) InvoiceDialog(strings, business, close(showInvoiceDialog))
    if (showLanguageDialog.value) LanguageDialog(strings, state.value.language, close(showLanguageDialog), viewModel::setLanguage)
    if (showBackupDialog.value) BackupDialog(strings, lastBackupTime.value, close(showBackupDialog)) {
        viewModel.backup(showMessage)
    }
    if (showRestoreDialog.value) RestoreDialog(strings, close(showRestoreDialog)) { viewModel.restore(showMessage) }
}
