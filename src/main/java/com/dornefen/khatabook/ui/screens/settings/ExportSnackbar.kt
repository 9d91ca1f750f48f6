/*
 * Shows a fixed CSV export message in a snackbar and must be called from a coroutine.
 */
package com.dornefen.khatabook.ui.screens.settings

import androidx.compose.material3.SnackbarHostState

internal suspend fun exportSnackbar(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar(
        "📊 Khata report exported: Example_Khata.csv"
    )
}
