/*
 * Room row type for the businesses table, holding identity, contact and tax fields.
 */
package com.dornefen.khatabook.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign the key on insert; createdAt takes the clock at construction.
 */
@Entity(tableName = "businesses")
data class BusinessEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val ownerName: String,
    val phone: String,
    val address: String = "",
    val gstin: String = "",
    val businessType: String = "",
    val category: String = "",
    val logoPath: String = "",
    val currency: String = "₹",
    val createdAt: Long = System.currentTimeMillis(),
    val isActive: Boolean = true
)
