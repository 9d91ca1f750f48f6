/*
 * Pairs a party with its given, received and net totals, each defaulting to zero.
 */
package com.dornefen.khatabook.ui.screens.khata

import com.dornefen.khatabook.data.local.entity.PartyEntity

data class PartyWithBalance(
    val party: PartyEntity,
    val totalGiven: Double = 0.0,
    val totalReceived: Double = 0.0,
    val netBalance: Double = 0.0
)
