/*
 * Room DAO for business expenses, covering writes, listings filtered by business and date, range
 * totals, and the set of categories in use. Queries return Flows, so results update when the table
 * changes.
 */
package com.dornefen.khatabook.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dornefen.khatabook.data.local.entity.ExpenseEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ExpenseDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertExpense(expense: ExpenseEntity): Long

    @Update
    suspend fun updateExpense(expense: ExpenseEntity)

    @Delete
    suspend fun deleteExpense(expense: ExpenseEntity)

    @Query("SELECT * FROM expenses WHERE businessId = :businessId ORDER BY date DESC")
    fun getExpenses(businessId: Long): Flow<List<ExpenseEntity>>

    /**
     * BETWEEN is inclusive. For example, a range of 1000..2000 includes expenses dated exactly
     * 1000 or 2000.
     */
    @Query("SELECT * FROM expenses WHERE businessId = :businessId AND date BETWEEN :start AND :end ORDER BY date DESC")
    fun getExpensesByDateRange(businessId: Long, start: Long, end: Long): Flow<List<ExpenseEntity>>

    /**
     * Emits null rather than 0 when no expense falls in the range, so callers need a default.
     */
    @Query("SELECT SUM(amount) FROM expenses WHERE businessId = :businessId AND date BETWEEN :start AND :end")
    fun getTotalExpenses(businessId: Long, start: Long, end: Long): Flow<Double?>

    /**
     * DISTINCT folds repeated categories into one entry. Categories that differ only in case stay
     * separate, and the list is sorted.
     */
    @Query("SELECT DISTINCT category FROM expenses WHERE businessId = :businessId ORDER BY category")
    fun getExpenseCategories(businessId: Long): Flow<List<String>>
}
