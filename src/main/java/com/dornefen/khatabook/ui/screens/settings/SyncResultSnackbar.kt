/*
 * Reports a sync outcome in a snackbar and must be called from a coroutine.
 */
package com.dornefen.khatabook.ui.screens.settings

import androidx.compose.material3.SnackbarHostState
import com.dornefen.khatabook.core.localization.AppStrings

internal suspend fun syncResultSnackbar(
    snackbarHostState: SnackbarHostState,
    success: Boolean,
    strings: AppStrings,
    msg: String
) {
    // On success msg is ignored; on failure it follows the localized error text after a colon.
    snackbarHostState.showSnackbar(
        message = if (success) "✅ ${strings.syncSuccessMsg}" else "\u26a0\ufe0f ${strings.syncErrorMsg}: $msg"
    )
}
