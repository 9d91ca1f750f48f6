/*
 * Renders the data-management rows of the settings column, which act in two ways. Some rows call
 * SettingsViewModel and report back through a snackbar or a Toast. Others only set a dialog flag
 * that the caller owns. Snackbars are launched on the caller's CoroutineScope because the click
 * handlers are plain lambdas, not coroutines.
 */
package com.dornefen.khatabook.ui.screens.settings

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Backup
import androidx.compose.material.icons.outlined.CloudUpload
import androidx.compose.material.icons.outlined.Restore
import androidx.compose.material.icons.outlined.SystemUpdate
import androidx.compose.material.icons.outlined.TableChart
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.dornefen.khatabook.core.localization.AppStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ColumnScope.SettingsDataSection(
    strings: AppStrings,
    viewModel: SettingsViewModel,
    scope: CoroutineScope,
    context: Context,
    snackbarHostState: SnackbarHostState,
    showBackupDialog: MutableState<Boolean>,
    showRestoreDialog: MutableState<Boolean>
) {
    SettingsNavItem(
        title = strings.cloudDataSync,
        subtitle = "🟢 Live on sync.example",
        icon = Icons.Outlined.CloudUpload,
        onClick = remember(viewModel, scope, strings) { {
            // syncNow reports through a callback with a success flag and a message. The snackbar
            // is then shown from a coroutine launched in scope. The remember keys rebuild this
            // lambda when viewModel, scope or strings change.
            viewModel.syncNow { success, msg ->
                scope.launch { syncResultSnackbar(snackbarHostState, success, strings, msg) }
            }
        } }
    )
    SettingsNavItem(
        title = strings.checkUpdates,
        subtitle = "Current version v1.0.0 (Tap to check)",
        icon = Icons.Outlined.SystemUpdate,
        onClick = remember(viewModel, context) { {
            viewModel.checkForUpdates()
            // The Toast appears as soon as the check starts, without waiting for its result.
            Toast.makeText(context, "Checking server for updates...", Toast.LENGTH_SHORT).show()
        } }
    )
    // The backup and restore rows only open dialogs; the caller owns and resets these flags.
    SettingsNavItem(
        title = strings.backupRestore,
        subtitle = "Export your data to local storage",
        icon = Icons.Outlined.Backup,
        onClick = remember { { showBackupDialog.value = true } }
    )
    SettingsNavItem(
        title = "Restore Data",
        subtitle = "Import from device backup",
        icon = Icons.Outlined.Restore,
        onClick = remember { { showRestoreDialog.value = true } }
    )
    SettingsNavItem(
        title = "Export to Excel / CSV",
        subtitle = "Share khata ledger report",
        icon = Icons.Outlined.TableChart,
        onClick = remember(scope) { {
            // This row only shows a snackbar through exportSnackbar and makes no call on
            // viewModel.
            scope.launch { exportSnackbar(snackbarHostState) }
        } }
    )
}
