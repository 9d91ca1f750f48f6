package com.dornefen.khatabook

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.dornefen.khatabook.data.local.entity.BillEntity
import com.dornefen.khatabook.data.local.entity.ExpenseEntity
import com.dornefen.khatabook.data.local.entity.InventoryItemEntity
import com.dornefen.khatabook.data.local.entity.PartyEntity
import com.dornefen.khatabook.data.local.entity.TransactionEntity
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BottomNavigationTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seedRule {
        TestData.loggedInWithBusiness()
        runBlocking { TestData.prefs.setLanguage("hi") }
    }).around(compose)

    private fun tab(label: String) = compose.onNode(hasText(label) and isSelectable()).performScrollTo()

    @Test
    fun tabsInTheChosenLanguageMarkTheCurrentOneAndBackReturnsHome() {
        compose.waitForText("Sharma Stores")
        tab("होम").assertIsSelected()
        tab("रिपोर्ट").performClick()
        compose.waitForText("इस महीने का सारांश")
        tab("रिपोर्ट").assertIsSelected()
        tab("होम").performClick()
        compose.waitForText("Sharma Stores")
        tab("होम").assertIsSelected()
        tab("रिपोर्ट").performClick()
        compose.waitForText("इस महीने का सारांश")
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForText("Sharma Stores")
        tab("होम").assertIsSelected()
    }
}

@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seedRule {
        val biz = TestData.loggedInWithBusiness()
        TestData.database {
            val party = partyDao().insertParty(PartyEntity(businessId = biz, name = "Asha", type = "CUSTOMER"))
            transactionDao().insertTransaction(TransactionEntity(businessId = biz, partyId = party, type = "DEBIT", amount = 700.0))
            transactionDao().insertTransaction(TransactionEntity(businessId = biz, partyId = party, type = "CREDIT", amount = 250.0))
            billDao().insertBill(BillEntity(businessId = biz, billNumber = "INV-0001", billType = "SALE", totalAmount = 1180.0))
            billDao().insertBill(BillEntity(businessId = biz, billNumber = "INV-0002", billType = "PURCHASE", totalAmount = 90.0))
            // before this month: left out of the month's figures
            val lastMonth = System.currentTimeMillis() - 40L * 24 * 60 * 60 * 1000
            billDao().insertBill(BillEntity(businessId = biz, billNumber = "INV-0003", billType = "SALE", billDate = lastMonth, totalAmount = 55.0))
            transactionDao().insertTransaction(TransactionEntity(businessId = biz, partyId = party, type = "DEBIT", amount = 66.0, date = lastMonth))
            expenseDao().insertExpense(ExpenseEntity(businessId = biz, category = "Rent", amount = 3000.0))
            inventoryDao().insertItem(InventoryItemEntity(businessId = biz, name = "Rice", currentStock = 4.0, lowStockAlert = 5.0))
            inventoryDao().insertItem(InventoryItemEntity(businessId = biz, name = "Salt", currentStock = 9.0, lowStockAlert = 5.0))
        }
    }).around(compose)

    @Test
    fun reportsShowTheMonthFiguresAndExpenses() {
        compose.waitForText("Sharma Stores")
        compose.onNode(hasText("Reports") and isSelectable()).performScrollTo().performClick()
        // Home's figures and the expenses load through two view models, each in its own time.
        listOf("₹3,000.00", "₹700.00", "₹250.00", "₹-450.00", "₹1,180.00").forEach { compose.waitForText(it) }
        listOf("₹700.00", "₹250.00", "₹-450.00", "₹1,180.00").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("1").assertExists()
    }
}
