/*
 * Gives access to a business's parties through PartyDao. Customers and suppliers come from one
 * query, told apart by a type string.
 */
package com.dornefen.khatabook.data.repository

import com.dornefen.khatabook.data.local.dao.PartyDao
import com.dornefen.khatabook.data.local.entity.PartyEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class PartyRepository @Inject constructor(
    private val dao: PartyDao
) {
    /**
     * The literals "CUSTOMER" and "SUPPLIER" are passed as the type filter, so each must equal the
     * type value stored on parties for its list to return rows.
     */
    fun getCustomers(businessId: Long): Flow<List<PartyEntity>> =
        dao.getPartiesByType(businessId, "CUSTOMER")

    fun getSuppliers(businessId: Long): Flow<List<PartyEntity>> =
        dao.getPartiesByType(businessId, "SUPPLIER")

    fun getAllParties(businessId: Long): Flow<List<PartyEntity>> =
        dao.getAllParties(businessId)

    fun searchParties(businessId: Long, query: String) = dao.searchParties(businessId, query)

    suspend fun getPartyById(id: Long): PartyEntity? = dao.getPartyById(id)

    suspend fun addParty(party: PartyEntity): Long = dao.insertParty(party)

    suspend fun updateParty(party: PartyEntity) {
        dao.updateParty(party)
    }

    suspend fun deleteParty(party: PartyEntity) {
        dao.deleteParty(party)
    }

    /**
     * Sets a hidden flag by id and keeps the row, unlike deleteParty. Passing false clears the
     * flag.
     */
    suspend fun hideParty(id: Long, hide: Boolean) {
        dao.setPartyHidden(id, hide)
    }
}
