/*
 * Checks the expenses screen through MainActivity, with business Sharma Stores holding Rent (100)
 * and Tea (50.50) and a second business holding Fuel (999). The tests open the screen from Home's
 * quick action, add and delete expenses and switch the active business in preferences. Each change
 * is checked in both the list and its total, and the saved rows are then read back through
 * expenses().
 */
package com.dornefen.khatabook.expenses

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.dornefen.khatabook.*
import com.dornefen.khatabook.data.local.entity.BusinessEntity
import com.dornefen.khatabook.data.local.entity.ExpenseEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExpensesTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * These ids are filled by the seed before the activity starts, and are read by expenses() and
     * by the business-switch test.
     */
    private var biz = 0L
    private var other = 0L
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seedRule {
        biz = TestData.loggedInWithBusiness()
        TestData.database {
            other = businessDao().insertBusiness(BusinessEntity(name = "Other", ownerName = "", phone = ""))
            val now = System.currentTimeMillis()
            // Rent is dated one day earlier (86,400,000 ms) and Tea is dated now, so Tea lists
            // first.
            expenseDao().insertExpense(ExpenseEntity(businessId = biz, category = "Rent", amount = 100.0, date = now - 86_400_000))
            expenseDao().insertExpense(ExpenseEntity(businessId = biz, category = "Tea", amount = 50.5, date = now))
            expenseDao().insertExpense(ExpenseEntity(businessId = other, category = "Fuel", amount = 999.0))
        }
    }).around(compose)

    private fun expenses() = TestData.database { expenseDao().getExpenses(biz).first() }

    private fun openExpenses() {
        compose.waitForText("Sharma Stores")
        // The quick action may sit below the visible area, hence performScrollTo before the click.
        compose.onAllNodesWithText("Expenses")[0].performScrollTo().performClick() // the quick action
        compose.waitFor("₹150.50") // Rent and Tea; the other business's Fuel is left out
        compose.onNodeWithText("Fuel").assertDoesNotExist()
    }

    @Test
    fun addRefusesEmptyAmountThenSavesExpense() {
        openExpenses()
        compose.onNodeWithContentDescription("Add Expense").performClick()
        compose.onNodeWithText("Save").performClick()
        // Saving with no amount is refused before anything is written.
        compose.waitFor("Enter an amount")
        compose.onNodeWithText("Category").performTextInput("Travel")
        compose.onNodeWithText("Amount (₹) *").performTextInput("20")
        compose.onNodeWithText("Description (Optional)").performTextInput("Auto")
        compose.onNodeWithText("UPI").performScrollTo().performClick()
        compose.onNodeWithText("Save").performClick()
        // The new total is 150.50 + 20 = 170.50.
        compose.waitFor("₹170.50")
        // The test expects the newly added expense to come first.
        val e = expenses().first()
        assertEquals(listOf("Travel", 20.0, "Auto", "UPI"), listOf(e.category, e.amount, e.description, e.paymentMode))
    }

    @Test
    fun deleteRemovesExpenseFromListAndTotal() {
        openExpenses()
        compose.onAllNodesWithContentDescription("Delete")[0].performClick() // Tea, the newest
        compose.waitFor("Tea", shown = false)
        // After Tea is gone, Rent's 100.00 appears twice, as the total and as its row.
        compose.onAllNodesWithText("₹100.00").assertCountEquals(2) // total and Rent's row
        assertEquals(listOf("Rent"), expenses().map { it.category })
    }

    @Test
    fun listAndTotalFollowTheActiveBusiness() {
        openExpenses()
        runBlocking { TestData.prefs.setActiveBusinessId(other) }
        compose.waitFor("Fuel")
        // Fuel's 999.00 likewise appears twice, so the total now covers only the other business.
        compose.onAllNodesWithText("₹999.00").assertCountEquals(2) // total and Fuel's row
        compose.onNodeWithText("Tea").assertDoesNotExist()
    }
}
