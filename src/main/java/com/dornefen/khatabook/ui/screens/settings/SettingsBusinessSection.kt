/*
 * Renders the business rows of the settings column. Each row only sets one of the caller-owned
 * dialog flags to true, so the caller shows and closes the dialogs. Subtitles read the current
 * view-model state, so the rows recompose when the business count or GSTIN changes.
 */
package com.dornefen.khatabook.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.Business
import androidx.compose.material.icons.outlined.Receipt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.dornefen.khatabook.core.localization.AppStrings

/**
 * Extension on ColumnScope, so the three rows go straight into the caller's Column in the order
 * written.
 */
@Composable
fun ColumnScope.SettingsBusinessSection(
    strings: AppStrings,
    state: State<SettingsViewModel.State>,
    showManageBizDialog: MutableState<Boolean>,
    showGstDialog: MutableState<Boolean>,
    showInvoiceDialog: MutableState<Boolean>
) {
    SettingsNavItem(
        title = strings.manageBusinesses,
        subtitle = "Switch or add businesses (${state.value.allBusinesses.size} active)",
        icon = Icons.Outlined.Business,
        onClick = remember { { showManageBizDialog.value = true } }
    )
    // Shows the stored GSTIN when there is one; a null business, a null GSTIN or an empty string
    // all fall back to the prompt text.
    SettingsNavItem(
        title = strings.gstInvoices,
        subtitle = state.value.business?.gstin?.takeIf { it.isNotEmpty() } ?: "Configure GST details",
        icon = Icons.Outlined.AccountBalance,
        onClick = remember { { showGstDialog.value = true } }
    )
    // remember keeps each click lambda as the same instance across recompositions, so
    // SettingsNavItem gets a stable onClick.
    SettingsNavItem(
        title = "Invoice Settings",
        subtitle = "Customize invoice template & UPI",
        icon = Icons.Outlined.Receipt,
        onClick = remember { { showInvoiceDialog.value = true } }
    )
}
