package com.dornefen.khatabook.ui.screens.settings

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DarkMode
import androidx.compose.material.icons.outlined.Language
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.dornefen.khatabook.core.localization.AppStrings

// Content of the preferences settings section: dark mode toggle and language picker.
@Composable
internal fun ColumnScope.SettingsPreferencesSection(
    strings: AppStrings,
    viewModel: SettingsViewModel,
    context: Context,
    state: State<SettingsViewModel.State>,
    showLanguageDialog: MutableState<Boolean>
) {
    // Both subtitle and checked read isDarkMode. The toast text comes from the callback argument
    // rather than state, so it matches the requested mode even before state updates.
    SettingsToggleItem(
        title = strings.darkTheme,
        subtitle = if (state.value.isDarkMode) "Dark theme enabled" else "Switch to dark theme",
        icon = Icons.Outlined.DarkMode,
        checked = state.value.isDarkMode,
        onCheckedChange = { isDark ->
            viewModel.setDarkMode(isDark)
            Toast.makeText(
                context,
                if (isDark) "🌙 Dark Mode ON" else "\u2600\ufe0f Light Mode ON",
                Toast.LENGTH_SHORT
            ).show()
        }
    )
    // The click only sets the flag to true. Nothing in this section sets it back to false; whoever
    // owns the state does.
    SettingsNavItem(
        title     = strings.appLanguage,
        subtitle  = state.value.language,
        icon      = Icons.Outlined.Language,
        onClick   = { showLanguageDialog.value = true }
    )
}
