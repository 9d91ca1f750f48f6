/*
 * Room DAO for ledger transactions, where type 'credit' is money received and 'debit' is money
 * given. Beyond listings by business, party, id and date range, it offers three families of
 * totals: per party, all-time per business, and from a start date or within a range. Each total is
 * a Flow of a nullable SUM, which is null when nothing matches.
 */
package com.dornefen.khatabook.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dornefen.khatabook.data.local.entity.TransactionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TransactionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTransaction(transaction: TransactionEntity): Long

    @Update
    suspend fun updateTransaction(transaction: TransactionEntity)

    @Delete
    suspend fun deleteTransaction(transaction: TransactionEntity)

    /**
     * Newest first across all of a business's parties.
     */
    @Query("SELECT * FROM transactions WHERE businessId = :businessId ORDER BY date DESC")
    fun getTransactionsByBusiness(businessId: Long): Flow<List<TransactionEntity>>

    @Query("SELECT * FROM transactions WHERE partyId = :partyId ORDER BY date DESC")
    fun getTransactionsByParty(partyId: Long): Flow<List<TransactionEntity>>

    @Query("SELECT * FROM transactions WHERE id = :id")
    suspend fun getTransactionById(id: Long): TransactionEntity?

    @Query("SELECT * FROM transactions WHERE businessId = :businessId AND date BETWEEN :startDate AND :endDate ORDER BY date DESC")
    fun getTransactionsByDateRange(businessId: Long, startDate: Long, endDate: Long): Flow<List<TransactionEntity>>

    /**
     * Only rows whose type is exactly 'credit' count. This is null when the party has no credit
     * rows.
     */
    @Query("SELECT SUM(amount) FROM transactions WHERE partyId = :partyId AND type = 'credit'")
    fun getTotalCreditByParty(partyId: Long): Flow<Double?>

    /**
     * The counterpart to the credit total. Only exact 'debit' rows count.
     */
    @Query("SELECT SUM(amount) FROM transactions WHERE partyId = :partyId AND type = 'debit'")
    fun getTotalDebitByParty(partyId: Long): Flow<Double?>

    /**
     * Credits add and every other type subtracts. For example, credits of 500 and 100 with a debit
     * of 200 give 400. The result is null, not 0, when the party has no transactions.
     */
    @Query("SELECT SUM(CASE WHEN type = 'credit' THEN amount ELSE -amount END) FROM transactions WHERE partyId = :partyId")
    fun getNetBalanceForParty(partyId: Long): Flow<Double?>

    // All-time totals (no date filter)
    @Query("SELECT SUM(amount) FROM transactions WHERE businessId = :businessId AND type = 'credit'")
    fun getTotalReceivedAll(businessId: Long): Flow<Double?>

    /**
     * Together with getTotalReceivedAll, this gives the business-wide received and given figures
     * with no date limit.
     */
    @Query("SELECT SUM(amount) FROM transactions WHERE businessId = :businessId AND type = 'debit'")
    fun getTotalGivenAll(businessId: Long): Flow<Double?>

    // Totals from a start date onward
    @Query("SELECT SUM(amount) FROM transactions WHERE businessId = :businessId AND type = 'credit' AND date >= :start")
    fun getTotalReceivedSince(businessId: Long, start: Long): Flow<Double?>

    /**
     * Open-ended: includes every transaction dated at or after start, future-dated ones too.
     */
    @Query("SELECT SUM(amount) FROM transactions WHERE businessId = :businessId AND type = 'debit' AND date >= :start")
    fun getTotalGivenSince(businessId: Long, start: Long): Flow<Double?>

    // Bounded range totals
    @Query("SELECT SUM(amount) FROM transactions WHERE businessId = :businessId AND type = 'credit' AND date BETWEEN :start AND :end")
    fun getTotalReceivedInRange(businessId: Long, start: Long, end: Long): Flow<Double?>

    /**
     * BETWEEN includes both ends. For example, with start 1000 and end 2000, debits dated exactly
     * 1000 or 2000 are counted.
     */
    @Query("SELECT SUM(amount) FROM transactions WHERE businessId = :businessId AND type = 'debit' AND date BETWEEN :start AND :end")
    fun getTotalGivenInRange(businessId: Long, start: Long, end: Long): Flow<Double?>
}
