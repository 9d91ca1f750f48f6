/*
 * Exercises the bills list and the bill form through MainActivity on a seeded database. Business
 * 1, Sharma Stores from loggedInWithBusiness, has a SALE bill INV-0001 for Asha and a paid
 * PURCHASE bill INV-0002 with two items. A second business has its own bill, INV-0101. Each test
 * opens Bills from Home and works the UI. It then reads the saved rows through bills(), which
 * opens the database file directly, to check numbering, totals, the party, the kept fields and the
 * filtering by tab and by business.
 */
package com.dornefen.khatabook.bills

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.dornefen.khatabook.MainActivity
import com.dornefen.khatabook.TestData
import com.dornefen.khatabook.data.local.entity.BillEntity
import com.dornefen.khatabook.data.local.entity.BillItemEntity
import com.dornefen.khatabook.data.local.entity.BusinessEntity
import com.dornefen.khatabook.data.local.entity.PartyEntity
import com.dornefen.khatabook.seedRule
import com.dornefen.khatabook.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A fixed epoch-millisecond bill date, so the edit test can check that saving keeps the original
 * date.
 */
private const val OLD_DATE = 1_600_000_000_000L

/** A tall screen shows the whole bill form without scrolling. */
@Config(qualifiers = "h1400dp")
@RunWith(RobolectricTestRunner::class)
class BillsTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * This field holds the second business's id. The seed sets it, and
     * listFollowsTheActiveBusiness switches to it.
     */
    private var other = 0L
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seedRule {
        val bizId = TestData.loggedInWithBusiness()
        TestData.database {
            val asha = partyDao().insertParty(PartyEntity(businessId = bizId, name = "Asha", type = "CUSTOMER"))
            billDao().insertBill(BillEntity(businessId = bizId, partyId = asha, billNumber = "INV-0001", billType = "SALE", totalAmount = 100.0))
            // The items sum to 30 + 50 = 80, and a discount of 8 leaves 72. The bill is fully
            // paid.
            val purchase = billDao().insertBill(BillEntity(businessId = bizId, billNumber = "INV-0002", billType = "PURCHASE", billDate = OLD_DATE,
                discountAmount = 8.0, totalAmount = 72.0, paidAmount = 72.0, status = "PAID"))
            billDao().insertBillItems(listOf(BillItemEntity(billId = purchase, name = "Ink", rate = 30.0, amount = 30.0),
                BillItemEntity(billId = purchase, name = "Book", rate = 50.0, amount = 50.0)))
            other = businessDao().insertBusiness(BusinessEntity(name = "Other", ownerName = "", phone = ""))
            billDao().insertBill(BillEntity(businessId = other, billNumber = "INV-0101", billType = "SALE"))
        }
    }).around(compose)

    /**
     * This reads business id 1, the id the seed's first business is expected to get, so INV-0101
     * of the other business never appears here.
     */
    private fun bills() = TestData.database { billDao().getBillsByBusiness(1).first() }

    /** Bills from Home: the quick action (0) or the bottom tab (1). */
    private fun openBills(node: Int = 0) {
        compose.waitForText("Sharma Stores")
        compose.onAllNodesWithText("Bills")[node].performClick()
    }

    /** SALE shows sales only; after a tab switch and a delete no other collector refills the list. */
    @Test
    fun listShowsBillsOfTheTabAndDeletes() {
        openBills()
        compose.waitForText("INV-0001")
        compose.waitForText("Asha") // the party names load on their own
        compose.onNodeWithText("₹100.00").assertExists()
        compose.onNodeWithText("UNPAID").assertExists()
        compose.onNodeWithText("INV-0002").assertDoesNotExist()
        compose.onNodeWithText("PURCHASE").performClick()
        compose.waitForText("INV-0002")
        compose.onNodeWithText("INV-0001").assertDoesNotExist()
        compose.onNodeWithContentDescription("Delete").performClick()
        compose.waitForText("No bills yet")
        compose.onNodeWithText("INV-0001").assertDoesNotExist()
        // The PURCHASE bill was deleted from the database, not just hidden, and only business 1's
        // sale remains.
        assertEquals(listOf("INV-0001"), bills().map { it.billNumber })
    }

    /** Numbered after the highest INV number; Home, loaded before the save, counts the bill. */
    @Test
    fun createdSaleBillIsNumberedTotalledAndInHomeSales() {
        openBills(1)
        compose.onNodeWithContentDescription("New Bill").performClick()
        compose.onNodeWithText("Party: No party").performClick()
        compose.onNodeWithText("Asha").performClick()
        compose.onNodeWithText("Item Name").performTextInput("Rice")
        compose.onNodeWithText("Qty").performTextReplacement("2")
        compose.onNodeWithText("Rate").performTextInput("100")
        compose.onNodeWithText("Tax %").performTextInput("18")
        compose.onNodeWithText("Disc %").performTextInput("10")
        // The line amount is 2 × 100 = 200, plus 18% tax (36) = 236, less the 10% item discount =
        // 212.40.
        compose.onNodeWithText("Amount ₹212.40").assertExists()
        compose.onNodeWithText("Bill Discount %").performTextInput("10")
        compose.onNodeWithText("UPI").performClick()
        // The bill discount of 10% on 212.40 is 21.24, which leaves 191.16.
        compose.onNodeWithText("Total ₹191.16").assertExists()
        compose.onNodeWithText("Save").performClick()
        // The highest number in business 1 is INV-0002, so the new bill is INV-0003. INV-0101 of
        // the other business does not push it to 0102.
        compose.waitForText("INV-0003")
        val bill = bills().first { it.billNumber == "INV-0003" }
        // Each value is rounded to two decimals so that floating-point sums compare exactly. The
        // discountAmount holds only the bill-level 21.24.
        assertEquals(listOf(200.0, 36.0, 191.16, 21.24), listOf(bill.subtotal, bill.taxAmount, bill.totalAmount, bill.discountAmount).map { Math.round(it * 100) / 100.0 })
        // Party id 1 is Asha, the only party inserted.
        assertEquals(listOf("SALE", "UPI", 1L), listOf(bill.billType, bill.paymentMode, bill.partyId))
        compose.onNodeWithText("Home").performClick()
        // Home's sales add 100 from INV-0001 to 191.16 from the new bill, giving 291.16.
        compose.waitForText("₹291.16")
    }

    /** The list, on the first tab and on a chosen one, follows a switch of the active business. */
    @Test
    fun listFollowsTheActiveBusiness() {
        openBills()
        compose.waitForText("INV-0001")
        // The active business changes in preferences while the list is open, with no navigation.
        runBlocking { TestData.prefs.setActiveBusinessId(other) }
        compose.waitForText("INV-0101")
        compose.onNodeWithText("INV-0001").assertDoesNotExist()
        compose.onNodeWithText("PURCHASE").performClick()
        // The other business has no purchase bills.
        compose.waitForText("No bills yet")
        // The PURCHASE tab stays selected, so switching back shows INV-0002.
        runBlocking { TestData.prefs.setActiveBusinessId(1) }
        compose.waitForText("INV-0002")
    }

    @Test
    fun itemWithoutNameIsRefusedAndOneItemAlwaysStays() {
        openBills()
        compose.onNodeWithContentDescription("New Bill").performClick()
        // Removing the only item still leaves one empty item row.
        compose.onNodeWithContentDescription("Remove Item").performClick()
        compose.onNodeWithText("Item Name").assertExists()
        compose.onNodeWithText("Add Item").performClick()
        // Only the first of two rows gets a name, so saving must be refused for the second.
        compose.onAllNodesWithText("Item Name")[0].performTextInput("Rice")
        compose.onNodeWithText("Save").performClick()
        compose.waitForText("Every item needs a name")
        // Removing the unnamed second row lets the save go through.
        compose.onAllNodesWithContentDescription("Remove Item")[1].performClick()
        compose.onNodeWithText("Save").performClick()
        compose.waitForText("INV-0003")
    }

    @Test
    fun editKeepsNumberDatePaymentAndDiscountAndReplacesItems() {
        openBills()
        compose.onNodeWithText("PURCHASE").performClick()
        compose.waitForText("INV-0002")
        compose.onNodeWithText("INV-0002").performClick()
        compose.waitForText("Ink")
        // The stored discount of 8 is shown as a percentage of the item total of 80, which is 10.
        compose.onNodeWithText("10").assertExists() // the bill discount, 8 of 80, as a percentage
        // Remove Item at index 0 removes the Ink row.
        compose.onAllNodesWithContentDescription("Remove Item")[0].performClick()
        compose.onNodeWithText("Book").performTextReplacement("Notebook")
        // The type changes from PURCHASE to SALE.
        compose.onNodeWithText("SALE").performClick()
        compose.onNodeWithText("Save").performClick()
        // The list is still on the PURCHASE tab, which is now empty because the bill became a
        // sale.
        compose.waitForText("No bills yet")
        val bill = bills().single { it.id == 2L }
        // The total is Notebook's 50 less the kept 10% discount (5), which is 45. The paid amount
        // of 72 and the PAID status stay as they were, even though the total is now below them.
        assertEquals(listOf("INV-0002", OLD_DATE, "SALE", 45.0, 5.0, 72.0, "PAID"),
            listOf(bill.billNumber, bill.billDate, bill.billType, bill.totalAmount, bill.discountAmount, bill.paidAmount, bill.status))
        assertEquals(listOf("Notebook"), TestData.database { billDao().getBillItems(2).first() }.map { it.name })
    }
}
