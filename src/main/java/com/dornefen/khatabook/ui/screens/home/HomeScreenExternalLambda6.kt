package com.dornefen.khatabook.ui.screens.home

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Holds the arguments of one quick actions row call so the same call can be replayed later. The
 * stored flags are passed back unchanged, and only the composer and `changed` are new.
 */
class HomeScreenExternalLambda6(
    val onCustomerClick: () -> Unit,
    val onSupplierClick: () -> Unit,
    val onBillsClick: () -> Unit,
    val onInventoryClick: () -> Unit,
    val onStaffClick: () -> Unit,
    val onExpensesClick: () -> Unit,
    val modifier: Modifier,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Re-runs the quick actions row with the captured arguments on recomposition
        quickActionsRowRestart(
            onCustomerClick,
            onSupplierClick,
            onBillsClick,
            onInventoryClick,
            onStaffClick,
            onExpensesClick,
            modifier,
            changedFlags,
            defaultFlags,
            composer,
            changed
        )
    }
}
