/*
 * Wraps BillDao: reads return the DAO's Flows as they are, and the suspend writers keep a bill and
 * its line items in step, replacing each item's billId with the bill's id before inserting.
 */
package com.dornefen.khatabook.data.repository

import com.dornefen.khatabook.data.local.dao.BillDao
import com.dornefen.khatabook.data.local.entity.BillEntity
import com.dornefen.khatabook.data.local.entity.BillItemEntity

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

@Singleton
class BillRepository @Inject constructor(
    private val dao: BillDao
) {
    fun getBillsByBusiness(businessId: Long): Flow<List<BillEntity>> = dao.getBillsByBusiness(businessId)
    fun getBillsByType(businessId: Long, type: String): Flow<List<BillEntity>> = dao.getBillsByType(businessId, type)
    fun getBillsByParty(partyId: Long): Flow<List<BillEntity>> = dao.getBillsByParty(partyId)
    fun getBillItems(billId: Long): Flow<List<BillItemEntity>> = dao.getBillItems(billId)
    fun getTotalSales(businessId: Long, start: Long, end: Long): Flow<Double?> = dao.getTotalSales(businessId, start, end)
    fun getTotalPurchases(businessId: Long, start: Long, end: Long): Flow<Double?> = dao.getTotalPurchases(businessId, start, end)

    suspend fun getBillById(id: Long): BillEntity? = dao.getBillById(id)

    /**
     * Reads one snapshot of the bills and takes the largest number after INV-, counting
     * non-numeric ones as 0, so INV-0009 and INV-0012 give INV-0013 and no bills give INV-0001.
     */
    suspend fun getNextBillNumber(businessId: Long): String {
        // The number is the part after "INV-"; the DAO's getMaxBillNumber reads 0 from such text.
        val maxNum = dao.getBillsByBusiness(businessId).first()
            .maxOfOrNull { it.billNumber.removePrefix("INV-").toIntOrNull() ?: 0 } ?: 0
        return "INV-${(maxNum + 1).toString().padStart(4, '0')}"
    }

    /**
     * The bill is inserted first because its generated id is what the items are stamped with.
     */
    suspend fun createBill(bill: BillEntity, items: List<BillItemEntity>): Long {
        val billId = dao.insertBill(bill)
        dao.insertBillItems(items.map { it.copy(billId = billId) })
        return billId
    }

    /**
     * Items are replaced wholesale, so pass the bill's complete item list.
     */
    suspend fun updateBill(bill: BillEntity, items: List<BillItemEntity>) {
        dao.updateBill(bill)
        dao.deleteBillItems(bill.id)
        dao.insertBillItems(items.map { it.copy(billId = bill.id) })
    }

    /**
     * Linked transactions survive, and the foreign key sets their billId to null.
     */
    suspend fun deleteBill(bill: BillEntity) {
        dao.deleteBill(bill)
    }
}
