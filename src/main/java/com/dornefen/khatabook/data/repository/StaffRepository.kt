/*
 * Forwards staff and staff-payment operations to StaffDao, one call each. Staff lists are looked
 * up by businessId and payments by staffId.
 */
package com.dornefen.khatabook.data.repository

import com.dornefen.khatabook.data.local.dao.StaffDao
import com.dornefen.khatabook.data.local.entity.StaffEntity
import com.dornefen.khatabook.data.local.entity.StaffPaymentEntity
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StaffRepository @Inject constructor(
    private val dao: StaffDao
) {
    fun getActiveStaff(businessId: Long) = dao.getActiveStaff(businessId)
    fun getPaymentsByStaff(staffId: Long) = dao.getPaymentsByStaff(staffId)
    suspend fun getStaffById(id: Long) = dao.getStaffById(id)
    suspend fun addStaff(staff: StaffEntity): Long = dao.insertStaff(staff)
    suspend fun updateStaff(staff: StaffEntity) { dao.updateStaff(staff) }
    /**
     * Returns the id produced by the DAO insert, as addStaff does for staff.
     */
    suspend fun addPayment(payment: StaffPaymentEntity): Long = dao.insertPayment(payment)
    suspend fun deletePayment(payment: StaffPaymentEntity) { dao.deletePayment(payment) }
}
