package com.dornefen.khatabook.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A staff member of a business; inactive staff leave the list but keep their payments. */
@Entity(tableName = "staff")
data class StaffEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val businessId: Long,
    val name: String,
    val phone: String = "",
    val role: String = "",
    val salary: Double = 0.0,
    val joiningDate: Long = System.currentTimeMillis(),
    val isActive: Boolean = true
)
