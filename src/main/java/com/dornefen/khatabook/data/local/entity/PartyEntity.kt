package com.dornefen.khatabook.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A customer or supplier of a business. type is CUSTOMER or SUPPLIER, stored in the partyType
 * column; hidden parties stay in the table but leave the lists.
 */
@Entity(tableName = "parties")
data class PartyEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val businessId: Long,
    val name: String,
    val phone: String = "",
    val address: String = "",
    val gstin: String = "",
    @ColumnInfo(name = "partyType", collate = ColumnInfo.NOCASE) val type: String,
    val openingBalance: Double = 0.0,
    val openingBalanceType: String = "",
    val notes: String = "",
    val isHidden: Boolean = false,
    val createdAt: Long = System.currentTimeMillis()
)
