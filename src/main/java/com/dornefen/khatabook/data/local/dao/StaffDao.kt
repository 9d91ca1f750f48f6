/*
 * Room DAO for staff members and their payments, kept in two tables linked by staffId.
 */
package com.dornefen.khatabook.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dornefen.khatabook.data.local.entity.StaffEntity
import com.dornefen.khatabook.data.local.entity.StaffPaymentEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface StaffDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStaff(staff: StaffEntity): Long

    @Update
    suspend fun updateStaff(staff: StaffEntity)

    /**
     * Only staff with isActive = 1 are listed. getStaffById below still returns inactive staff.
     */
    @Query("SELECT * FROM staff WHERE businessId = :businessId AND isActive = 1 ORDER BY name ASC")
    fun getActiveStaff(businessId: Long): Flow<List<StaffEntity>>

    @Query("SELECT * FROM staff WHERE id = :id")
    suspend fun getStaffById(id: Long): StaffEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPayment(payment: StaffPaymentEntity): Long

    /**
     * Deletes match on the entity's primary key.
     */
    @Delete
    suspend fun deletePayment(payment: StaffPaymentEntity)

    /**
     * Newest payment first.
     */
    @Query("SELECT * FROM staff_payments WHERE staffId = :staffId ORDER BY date DESC")
    fun getPaymentsByStaff(staffId: Long): Flow<List<StaffPaymentEntity>>
}
