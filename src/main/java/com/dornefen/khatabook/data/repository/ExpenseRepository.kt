/*
 * Wraps ExpenseDao for one business at a time. Listing, date-range and category queries and totals
 * pass businessId and the start and end bounds straight through, and writes reach the DAO
 * unchanged.
 */
package com.dornefen.khatabook.data.repository

import com.dornefen.khatabook.data.local.dao.ExpenseDao
import com.dornefen.khatabook.data.local.entity.ExpenseEntity
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExpenseRepository @Inject constructor(
    private val dao: ExpenseDao
) {
    fun getExpenses(businessId: Long) = dao.getExpenses(businessId)

    fun getExpensesByDateRange(businessId: Long, start: Long, end: Long) =
        dao.getExpensesByDateRange(businessId, start, end)

    fun getExpenseCategories(businessId: Long) = dao.getExpenseCategories(businessId)

    /**
     * The bounds go to the DAO as given, so whether start and end are inclusive is decided by the
     * DAO query.
     */
    fun getTotalExpenses(businessId: Long, start: Long, end: Long) =
        dao.getTotalExpenses(businessId, start, end)

    suspend fun addExpense(expense: ExpenseEntity): Long = dao.insertExpense(expense)

    suspend fun updateExpense(expense: ExpenseEntity) {
        dao.updateExpense(expense)
    }

    suspend fun deleteExpense(expense: ExpenseEntity) {
        dao.deleteExpense(expense)
    }
}
