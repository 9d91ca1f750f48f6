/*
 * Room DAO for bills and their line items, stored in the bills and bill_items tables and linked
 * through billId. It offers writes, per-business, per-type and per-party listings as Flows that
 * re-emit when the table changes, date-bounded sale and purchase totals, and the highest numeric
 * bill number.
 */
package com.dornefen.khatabook.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dornefen.khatabook.data.local.entity.BillEntity
import com.dornefen.khatabook.data.local.entity.BillItemEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BillDao {
    /**
     * REPLACE means that inserting a bill whose primary key already exists deletes the old row and
     * writes the new one. The returned Long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBill(bill: BillEntity): Long

    @Update
    suspend fun updateBill(bill: BillEntity)

    @Delete
    suspend fun deleteBill(bill: BillEntity)

    /**
     * Pairs with deleteBillItems. Deleting a bill's items first and then inserting the new list
     * leaves only the new lines.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBillItems(items: List<BillItemEntity>)

    @Query("SELECT * FROM bill_items WHERE billId = :billId")
    fun getBillItems(billId: Long): Flow<List<BillItemEntity>>

    @Query("SELECT * FROM bills WHERE id = :id")
    suspend fun getBillById(id: Long): BillEntity?

    @Query("SELECT * FROM bills WHERE businessId = :businessId ORDER BY date DESC")
    fun getBillsByBusiness(businessId: Long): Flow<List<BillEntity>>

    @Query("SELECT * FROM bills WHERE businessId = :businessId AND billType = :type ORDER BY date DESC")
    fun getBillsByType(businessId: Long, type: String): Flow<List<BillEntity>>

    @Query("SELECT * FROM bills WHERE partyId = :partyId ORDER BY date DESC")
    fun getBillsByParty(partyId: Long): Flow<List<BillEntity>>

    /**
     * BETWEEN includes both start and end. SUM gives NULL, not 0, when no sale bills match, so the
     * Flow emits null. Only the exact lowercase text 'sale' is counted.
     */
    @Query("SELECT SUM(totalAmount) FROM bills WHERE businessId = :businessId AND billType = 'sale' AND date BETWEEN :start AND :end")
    fun getTotalSales(businessId: Long, start: Long, end: Long): Flow<Double?>

    @Query("SELECT SUM(totalAmount) FROM bills WHERE businessId = :businessId AND billType = 'purchase' AND date BETWEEN :start AND :end")
    fun getTotalPurchases(businessId: Long, start: Long, end: Long): Flow<Double?>

    /**
     * Removes every line item for the bill in one statement. Deleting a bill through deleteBill
     * does not touch this table by itself.
     */
    @Query("DELETE FROM bill_items WHERE billId = :billId")
    suspend fun deleteBillItems(billId: Long)

    /**
     * The CAST compares bill numbers as integers, so "10" ranks above "9", where text ordering
     * would put "9" first. In SQLite, text without leading digits casts to 0. The result is null
     * when the business has no bills.
     */
    @Query("SELECT MAX(CAST(billNumber AS INTEGER)) FROM bills WHERE businessId = :businessId")
    suspend fun getMaxBillNumber(businessId: Long): Int?
}
