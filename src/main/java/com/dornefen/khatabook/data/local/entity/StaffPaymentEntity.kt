/*
 * Defines the Room table of payments to staff, with each row tied to one staff record by staffId.
 */
package com.dornefen.khatabook.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

// ─── Staff Payment ───
@Entity(
    tableName = "staff_payments",
    foreignKeys = [ForeignKey(
        entity = StaffEntity::class,
        parentColumns = ["id"],
        childColumns = ["staffId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("staffId")]
)
/**
 * Deleting a staff row also deletes its payments, and date defaults to the moment the row object
 * is built.
 */
data class StaffPaymentEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val staffId: Long,
    val amount: Double,
    val type: String = "SALARY",
    val date: Long = System.currentTimeMillis(),
    val notes: String = "",
    val paymentMode: String = "CASH"
)
