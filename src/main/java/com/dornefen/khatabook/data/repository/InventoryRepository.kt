/*
 * Forwards inventory reads and writes to InventoryDao, scoping lists, search and low-stock lookups
 * by businessId.
 */
package com.dornefen.khatabook.data.repository

import com.dornefen.khatabook.data.local.dao.InventoryDao
import com.dornefen.khatabook.data.local.entity.InventoryItemEntity
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InventoryRepository @Inject constructor(
    private val dao: InventoryDao
) {
    fun getItems(businessId: Long) = dao.getInventoryItems(businessId)

    fun searchItems(businessId: Long, query: String) = dao.searchInventory(businessId, query)

    fun getLowStockItems(businessId: Long) = dao.getLowStockItems(businessId)

    suspend fun getItemById(id: Long) = dao.getItemById(id)

    suspend fun addItem(item: InventoryItemEntity): Long = dao.insertItem(item)

    suspend fun updateItem(item: InventoryItemEntity) {
        dao.updateItem(item)
    }

    /**
     * Changes the quantity by item id through the DAO without loading the item first, so callers
     * need only the id and an amount.
     */
    suspend fun addStock(id: Long, qty: Double) {
        dao.addStock(id, qty)
    }

    /**
     * This method does not check qty itself, for example against the current stock.
     */
    suspend fun removeStock(id: Long, qty: Double) {
        dao.removeStock(id, qty)
    }

    suspend fun deleteItem(item: InventoryItemEntity) {
        dao.deleteItem(item)
    }
}
