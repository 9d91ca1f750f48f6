/*
 * Room row type for the inventory table, one stock item per row, tied to a business by businessId.
 */
package com.dornefen.khatabook.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * currentStock and lowStockAlert are stored under the column names quantity and lowStockThreshold,
 * so SQL queries must use those column names, not the property names.
 */
@Entity(tableName = "inventory")
data class InventoryItemEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val businessId: Long,
    val name: String,
    val description: String = "",
    val sku: String = "",
    val hsnCode: String = "",
    val category: String = "",
    val unit: String = "Pcs",
    val salePrice: Double = 0.0,
    val purchasePrice: Double = 0.0,
    val taxRate: Double = 0.0,
    val openingStock: Double = 0.0,
    @ColumnInfo(name = "quantity") val currentStock: Double = 0.0,
    @ColumnInfo(name = "lowStockThreshold") val lowStockAlert: Double = 0.0,
    val imagePath: String = "",
    val isActive: Boolean = true,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
