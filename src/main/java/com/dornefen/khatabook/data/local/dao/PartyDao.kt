/*
 * Room DAO for the parties table, supporting soft hiding through isHidden. All listing and search
 * queries exclude hidden parties, but lookup by id does not.
 */
package com.dornefen.khatabook.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dornefen.khatabook.data.local.entity.PartyEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PartyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertParty(party: PartyEntity): Long

    @Update
    suspend fun updateParty(party: PartyEntity)

    @Delete
    suspend fun deleteParty(party: PartyEntity)

    /**
     * Hidden parties are left out, and results are ordered by name.
     */
    @Query("SELECT * FROM parties WHERE businessId = :businessId AND isHidden = 0 ORDER BY name ASC")
    fun getAllParties(businessId: Long): Flow<List<PartyEntity>>

    /**
     * Matches partyType exactly as stored text.
     */
    @Query("SELECT * FROM parties WHERE businessId = :businessId AND partyType = :type AND isHidden = 0 ORDER BY name ASC")
    fun getPartiesByType(businessId: Long, type: String): Flow<List<PartyEntity>>

    /**
     * There is no isHidden filter here, so a hidden party is still returned by id.
     */
    @Query("SELECT * FROM parties WHERE id = :id")
    suspend fun getPartyById(id: Long): PartyEntity?

    @Query("SELECT * FROM parties WHERE businessId = :businessId AND (name LIKE '%' || :query || '%' OR phone LIKE '%' || :query || '%') AND isHidden = 0 ORDER BY name ASC")
    fun searchParties(businessId: Long, query: String): Flow<List<PartyEntity>>

    /**
     * Room stores the Boolean as 1 or 0, which matches the isHidden = 0 filters in the list
     * queries. This hides or restores a party without deleting its row.
     */
    @Query("UPDATE parties SET isHidden = :hidden WHERE id = :id")
    suspend fun setPartyHidden(id: Long, hidden: Boolean)
}
