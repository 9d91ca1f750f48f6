/*
 * Room DAO for stock items, offering listings, name search, low-stock filtering, and quantity
 * changes done in SQL rather than by reading and rewriting the row.
 */
package com.dornefen.khatabook.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dornefen.khatabook.data.local.entity.InventoryItemEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface InventoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItem(item: InventoryItemEntity): Long

    @Update
    suspend fun updateItem(item: InventoryItemEntity)

    @Delete
    suspend fun deleteItem(item: InventoryItemEntity)

    /**
     * Sorted alphabetically by name within one business.
     */
    @Query("SELECT * FROM inventory WHERE businessId = :businessId ORDER BY name ASC")
    fun getInventoryItems(businessId: Long): Flow<List<InventoryItemEntity>>

    @Query("SELECT * FROM inventory WHERE id = :id")
    suspend fun getItemById(id: Long): InventoryItemEntity?

    @Query("SELECT * FROM inventory WHERE businessId = :businessId AND name LIKE '%' || :query || '%'")
    fun searchInventory(businessId: Long, query: String): Flow<List<InventoryItemEntity>>

    /**
     * Inclusive test: an item whose quantity exactly equals its threshold counts as low stock.
     */
    @Query("SELECT * FROM inventory WHERE businessId = :businessId AND quantity <= lowStockThreshold")
    fun getLowStockItems(businessId: Long): Flow<List<InventoryItemEntity>>

    /**
     * The increment happens inside the UPDATE, so no stale in-memory quantity can overwrite a
     * newer one. An unknown id updates zero rows without error.
     */
    @Query("UPDATE inventory SET quantity = quantity + :qty WHERE id = :id")
    suspend fun addStock(id: Long, qty: Double)

    /**
     * Subtracts qty in SQL. The query itself puts no floor on the result, so quantity can drop
     * below zero.
     */
    @Query("UPDATE inventory SET quantity = quantity - :qty WHERE id = :id")
    suspend fun removeStock(id: Long, qty: Double)
}
