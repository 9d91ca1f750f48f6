/*
 * Pushes a snapshot of local bookkeeping data to a remote server in one request. The active
 * business's id chooses which parties, transactions, bills, staff and expenses are read, each as
 * the first emission of its DAO flow. Everything is bundled into a SyncPushRequest, and the
 * outcome is returned as a Result.
 */
package com.dornefen.khatabook.core.sync

import com.dornefen.khatabook.core.network.ApiService
import com.dornefen.khatabook.core.network.SyncPushRequest
import com.dornefen.khatabook.data.local.dao.BillDao
import com.dornefen.khatabook.data.local.dao.BusinessDao
import com.dornefen.khatabook.data.local.dao.ExpenseDao
import com.dornefen.khatabook.data.local.dao.PartyDao
import com.dornefen.khatabook.data.local.dao.StaffDao
import com.dornefen.khatabook.data.local.dao.TransactionDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

@Singleton
class CloudSyncManager @Inject constructor(
    private val businessDao: BusinessDao,
    private val partyDao: PartyDao,
    private val transactionDao: TransactionDao,
    private val billDao: BillDao,
    private val staffDao: StaffDao,
    private val expenseDao: ExpenseDao
) {

    /**
     * Built on first sync rather than at injection.
     */
    private val apiService: ApiService by lazy { ApiService.create() }

    /**
     * Runs on the IO dispatcher, and any Exception, including a server-reported failure, comes
     * back as Result.failure instead of being thrown.
     */
    suspend fun syncToCloud(): Result<String> = withContext(Dispatchers.IO) {
        try {
            val activeBiz = businessDao.getActiveBusiness().first()
            // Falls back to business id 1 when no business is active
            val bizId = activeBiz?.id ?: 1L

            // Unlike the lists below, businesses are not filtered by bizId, so every stored
            // business is sent.
            val businesses = businessDao.getAllBusinesses().first()
            val parties = partyDao.getAllParties(bizId).first()
            val transactions = transactionDao.getTransactionsByBusiness(bizId).first()
            val bills = billDao.getBillsByBusiness(bizId).first()
            // Only active staff are included.
            val staff = staffDao.getActiveStaff(bizId).first()
            val expenses = expenseDao.getExpenses(bizId).first()

            val request = SyncPushRequest(
                businesses = businesses,
                parties = parties,
                transactions = transactions,
                bills = bills,
                staff = staff,
                expenses = expenses
            )

            val response = apiService.syncPush(request)
            // A null server message falls back to a fixed default text in either branch.
            if (response.success) {
                Result.success(response.message ?: "Data synced successfully")
            } else {
                Result.failure(Exception(response.message ?: "Sync failed"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
