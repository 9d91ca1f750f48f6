/*
 * Immutable snapshot of the home dashboard figures. Every amount starts at zero, and isLoading
 * starts true until data arrives.
 */
package com.dornefen.khatabook.ui.screens.home

import com.dornefen.khatabook.data.local.entity.BusinessEntity

data class HomeUiState(
    val business: BusinessEntity? = null,
    val totalGiven: Double = 0.0,
    val totalReceived: Double = 0.0,
    val netBalance: Double = 0.0,
    val todayCollections: Double = 0.0,
    val totalSales: Double = 0.0,
    val lowStockCount: Int = 0,
    val pendingBills: Int = 0,
    val isLoading: Boolean = true
)
