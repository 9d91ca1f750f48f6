package com.dornefen.khatabook.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A payment reminder of a business, due at nextTriggerTime while enabled. */
@Entity(tableName = "reminders")
data class ReminderEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val businessId: Long,
    val partyId: Long? = null,
    val message: String = "",
    val nextTriggerTime: Long,
    val isEnabled: Boolean = true
)
