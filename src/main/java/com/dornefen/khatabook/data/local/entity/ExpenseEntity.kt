/*
 * Room row type for the expenses table, one spending record per row, tied to a business by
 * businessId.
 */
package com.dornefen.khatabook.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * date and createdAt both default to the clock at construction.
 */
@Entity(tableName = "expenses")
data class ExpenseEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val businessId: Long,
    val category: String,
    val amount: Double,
    val description: String = "",
    val date: Long = System.currentTimeMillis(),
    val paymentMode: String = "CASH",
    val imagePath: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
