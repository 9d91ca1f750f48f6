package com.dornefen.khatabook.data.local.entity

/**
 * Default values are evaluated when the object is constructed, so copy() keeps the existing
 * createdAt instead of taking a new time.
 */
data class BusinessEntity(
    val id: Long = 0,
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
