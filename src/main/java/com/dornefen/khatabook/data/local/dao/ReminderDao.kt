/*
 * Room DAO for reminders. It lists each business's reminders by upcoming trigger time and fetches
 * enabled reminders that are already due.
 */
package com.dornefen.khatabook.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dornefen.khatabook.data.local.entity.ReminderEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ReminderDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReminder(reminder: ReminderEntity): Long

    @Update
    suspend fun updateReminder(reminder: ReminderEntity)

    @Delete
    suspend fun deleteReminder(reminder: ReminderEntity)

    /**
     * Soonest trigger time comes first.
     */
    @Query("SELECT * FROM reminders WHERE businessId = :businessId ORDER BY nextTriggerTime ASC")
    fun getRemindersByBusiness(businessId: Long): Flow<List<ReminderEntity>>

    /**
     * The default argument is evaluated at each call. A reminder is due when nextTriggerTime is at
     * or before now. There is no businessId filter, so due reminders from every business are
     * returned together.
     */
    @Query("SELECT * FROM reminders WHERE isEnabled = 1 AND nextTriggerTime <= :now")
    suspend fun getPendingReminders(now: Long = System.currentTimeMillis()): List<ReminderEntity>
}
