/*
 * Immutable snapshot of parties with balances, search text and given and received totals; defaults
 * are empty, zero and loading.
 */
package com.dornefen.khatabook.ui.screens.khata

data class KhataListState(
    val parties: List<PartyWithBalance> = emptyList(),
    val searchQuery: String = "",
    val totalGiven: Double = 0.0,
    val totalReceived: Double = 0.0,
    val isLoading: Boolean = true
)
