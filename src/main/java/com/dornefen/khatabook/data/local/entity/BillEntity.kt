package com.dornefen.khatabook.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A sale, purchase or estimate. billType is compared in lower case by the totals queries, so the
 * column ignores case; billDate is stored in the date column that the queries sort and filter on.
 */
@Entity(tableName = "bills")
data class BillEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val businessId: Long,
    val partyId: Long? = null,
    val billNumber: String,
    @ColumnInfo(collate = ColumnInfo.NOCASE) val billType: String,
    @ColumnInfo(name = "date") val billDate: Long = System.currentTimeMillis(),
    val dueDate: Long? = null,
    val subtotal: Double = 0.0,
    val discountAmount: Double = 0.0,
    val taxAmount: Double = 0.0,
    val totalAmount: Double = 0.0,
    val paidAmount: Double = 0.0,
    val notes: String = "",
    val status: String = "UNPAID",
    val paymentMode: String = "CASH",
    val createdAt: Long = System.currentTimeMillis()
)
