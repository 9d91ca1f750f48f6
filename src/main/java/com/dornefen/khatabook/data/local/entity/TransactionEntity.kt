/*
 * Defines the Room table of ledger entries, where each amount is credited or debited to one party
 * within one business and may be tied to a bill.
 */
package com.dornefen.khatabook.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a business or party removes its entries, but deleting a bill only clears billId, so the
 * entry stays in the ledger; each foreign key column and the type and date filters are indexed.
 */
@Entity(
    tableName = "transactions",
    foreignKeys = [
        ForeignKey(
            entity = BusinessEntity::class,
            parentColumns = ["id"],
            childColumns = ["businessId"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = PartyEntity::class,
            parentColumns = ["id"],
            childColumns = ["partyId"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = BillEntity::class,
            parentColumns = ["id"],
            childColumns = ["billId"],
            onDelete = ForeignKey.SET_NULL
        )
    ],
    indices = [Index("businessId"), Index("partyId"), Index("type"), Index("date"), Index("billId")]
)
/**
 * date and createdAt both default to construction time, but a caller can pass a different date.
 */
data class TransactionEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val businessId: Long,
    val partyId: Long,
    // NOCASE: the queries compare 'credit' / 'debit' while entries are written as CREDIT / DEBIT
    @ColumnInfo(collate = ColumnInfo.NOCASE) val type: String,
    val amount: Double,
    val description: String = "",
    val imagePath: String = "",
    val date: Long = System.currentTimeMillis(),
    val createdAt: Long = System.currentTimeMillis(),
    val billId: Long? = null,  // Linked bill, if any
    val paymentMode: String = "CASH"
)
