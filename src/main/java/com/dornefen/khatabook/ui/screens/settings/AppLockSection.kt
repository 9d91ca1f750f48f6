/*
 * Renders one settings row that shows and changes the app lock setting. The switch and its
 * subtitle both read isAppLockEnabled from the view model state. Flipping the switch calls
 * setAppLock and then shows a short toast.
 */
package com.dornefen.khatabook.ui.screens.settings

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dornefen.khatabook.core.localization.AppStrings

// Content of the security settings section: app lock toggle.
@Composable
internal fun ColumnScope.AppLockSection(
    strings: AppStrings,
    viewModel: SettingsViewModel,
    context: Context,
    state: State<SettingsViewModel.State>
) {
    // The switch position comes only from state.value, so it moves once that state changes after
    // setAppLock, while the toast appears on every flip.
    SettingsToggleItem(
        title     = strings.appPinLock,
        subtitle  = if (state.value.isAppLockEnabled) "App lock is active" else "Protect with PIN/Biometric",
        icon      = Icons.Outlined.Lock,
        checked   = state.value.isAppLockEnabled,
        onCheckedChange = { locked ->
            viewModel.setAppLock(locked)
            Toast.makeText(context, if (locked) "🔒 App Lock Enabled" else "🔓 App Lock Disabled", Toast.LENGTH_SHORT).show()
        }
    )
}
