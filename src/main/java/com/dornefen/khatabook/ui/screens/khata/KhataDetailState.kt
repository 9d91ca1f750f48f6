/*
 * Immutable snapshot of a party, its transactions and the given, received and net totals, starting
 * empty, zeroed and loading.
 */
package com.dornefen.khatabook.ui.screens.khata

import com.dornefen.khatabook.data.local.entity.PartyEntity
import com.dornefen.khatabook.data.local.entity.TransactionEntity

data class KhataDetailState(
    val party: PartyEntity? = null,
    val transactions: List<TransactionEntity> = emptyList(),
    val totalGiven: Double   = 0.0,
    val totalReceived: Double = 0.0,
    val netBalance: Double   = 0.0,
    val isLoading: Boolean   = true
)
