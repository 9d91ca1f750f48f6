/*
 * Keeps one business marked active while passing reads and writes to BusinessDao. Both
 * createBusiness and switchBusiness call the deactivate step first and then write isActive = true,
 * so that flag is set last.
 */
package com.dornefen.khatabook.data.repository

import com.dornefen.khatabook.data.local.dao.BusinessDao
import com.dornefen.khatabook.data.local.entity.BusinessEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class BusinessRepository @Inject constructor(
    private val dao: BusinessDao
) {
    fun getAllBusinesses(): Flow<List<BusinessEntity>> = dao.getAllBusinesses()

    fun getActiveBusiness(): Flow<BusinessEntity?> = dao.getActiveBusiness()

    suspend fun getBusinessById(id: Long): BusinessEntity? = dao.getBusinessById(id)

    /**
     * Returns the id generated by the insert. Copying that id into the entity (for example 7)
     * makes the follow-up update hit the row that was just inserted, not whatever id the argument
     * carried.
     */
    suspend fun createBusiness(business: BusinessEntity): Long {
        val id = dao.insertBusiness(business)
        // Deactivate all others, activate this one
        dao.deactivateOtherBusinesses()
        dao.updateBusiness(business.copy(id = id, isActive = true))
        return id
    }

    suspend fun updateBusiness(business: BusinessEntity) {
        dao.updateBusiness(business)
    }

    suspend fun switchBusiness(id: Long) {
        dao.deactivateOtherBusinesses()
        // Activate the target business
        val target = dao.getBusinessById(id)
        // When no row has this id, no business is made active again after the deactivate call.
        target?.let { dao.updateBusiness(it.copy(isActive = true)) }
    }

    suspend fun deleteBusiness(business: BusinessEntity) {
        dao.deleteBusiness(business)
    }
}
