/*
 * Exposes ledger entries for parties and businesses from TransactionDao as Flows, so callers see
 * new values whenever the DAO's flows emit. Business totals come in range, since and all-time
 * forms, and party totals in credit and debit forms. Every total except the net balance is mapped
 * from a nullable value to 0.0, so a party or business with no matching rows shows zero.
 */
package com.dornefen.khatabook.data.repository

import com.dornefen.khatabook.data.local.dao.TransactionDao
import com.dornefen.khatabook.data.local.entity.TransactionEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class TransactionRepository @Inject constructor(
    private val dao: TransactionDao
) {
    fun getTransactionsByParty(partyId: Long): Flow<List<TransactionEntity>> =
        dao.getTransactionsByParty(partyId)

    fun getTransactionsByBusiness(businessId: Long) =
        dao.getTransactionsByBusiness(businessId)

    fun getTransactionsByDateRange(businessId: Long, start: Long, end: Long) =
        dao.getTransactionsByDateRange(businessId, start, end)

    /**
     * This stays nullable. With no transactions it can emit null while getTotalCredit for the same
     * party emits 0.0, so callers must handle both.
     */
    fun getNetBalance(partyId: Long): Flow<Double?> =
        dao.getNetBalanceForParty(partyId)

    /**
     * If the DAO emits null, as a SQL SUM over no rows does, the elvis turns it into 0.0 so
     * collectors always get a number.
     */
    fun getTotalCredit(partyId: Long): Flow<Double> =
        dao.getTotalCreditByParty(partyId).map { it ?: 0.0 }

    fun getTotalDebit(partyId: Long): Flow<Double> =
        dao.getTotalDebitByParty(partyId).map { it ?: 0.0 }

    fun getTotalGiven(businessId: Long, start: Long, end: Long): Flow<Double> =
        dao.getTotalGivenInRange(businessId, start, end).map { it ?: 0.0 }

    fun getTotalReceived(businessId: Long, start: Long, end: Long): Flow<Double> =
        dao.getTotalReceivedInRange(businessId, start, end).map { it ?: 0.0 }

    fun getTotalGivenSince(businessId: Long, start: Long): Flow<Double> =
        dao.getTotalGivenSince(businessId, start).map { it ?: 0.0 }

    fun getTotalReceivedSince(businessId: Long, start: Long): Flow<Double> =
        dao.getTotalReceivedSince(businessId, start).map { it ?: 0.0 }

    fun getTotalGivenAll(businessId: Long): Flow<Double> =
        dao.getTotalGivenAll(businessId).map { it ?: 0.0 }

    fun getTotalReceivedAll(businessId: Long): Flow<Double> =
        dao.getTotalReceivedAll(businessId).map { it ?: 0.0 }

    /**
     * Returns the id that the DAO insert gives back.
     */
    suspend fun addTransaction(transaction: TransactionEntity): Long =
        dao.insertTransaction(transaction)

    suspend fun updateTransaction(transaction: TransactionEntity) {
        dao.updateTransaction(transaction)
    }

    suspend fun deleteTransaction(transaction: TransactionEntity) {
        dao.deleteTransaction(transaction)
    }

    suspend fun getTransactionById(id: Long): TransactionEntity? =
        dao.getTransactionById(id)
}
