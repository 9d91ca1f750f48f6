/*
 * Room DAO for the businesses table, with one row flagged isActive chosen as the current business.
 */
package com.dornefen.khatabook.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dornefen.khatabook.data.local.entity.BusinessEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BusinessDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBusiness(business: BusinessEntity): Long

    @Update
    suspend fun updateBusiness(business: BusinessEntity)

    @Delete
    suspend fun deleteBusiness(business: BusinessEntity)

    /**
     * Sorted oldest first by creation time.
     */
    @Query("SELECT * FROM businesses ORDER BY createdAt ASC")
    fun getAllBusinesses(): Flow<List<BusinessEntity>>

    @Query("SELECT * FROM businesses WHERE id = :id")
    suspend fun getBusinessById(id: Long): BusinessEntity?

    @Query("SELECT * FROM businesses WHERE isActive = 1 LIMIT 1")
    fun getActiveBusiness(): Flow<BusinessEntity?>

    /**
     * Despite its name, this clears isActive on every row, including the one about to become
     * active. To make a business active, call this first and then update the chosen row.
     */
    @Query("UPDATE businesses SET isActive = 0")
    suspend fun deactivateOtherBusinesses()
}
