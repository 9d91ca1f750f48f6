/*
 * Exercises the customer and supplier khata screens through MainActivity on a seeded business. The
 * business has customers Asha (with a phone) and Bina, a supplier Ravi Traders and a hidden
 * customer Old Khan. Asha has a 500 DEBIT and a 200 CREDIT, and Ravi has a 1000 DEBIT. The tests
 * move through the list, detail, party form and entry form with small helpers. They check
 * balances, totals, search, hide and delete, the call and message intents caught by Robolectric's
 * application shadow, and the rows read back through TestData.database.
 */
package com.dornefen.khatabook.khata

import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.espresso.Espresso
import com.dornefen.khatabook.MainActivity
import com.dornefen.khatabook.TestData
import com.dornefen.khatabook.data.local.entity.PartyEntity
import com.dornefen.khatabook.data.local.entity.TransactionEntity
import com.dornefen.khatabook.seedRule
import com.dornefen.khatabook.waitForText
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class KhataTest {
    private var biz = 0L
    private var asha = 0L
    private var bina = 0L
    /**
     * This holds the id of Asha's 200 CREDIT entry, which the delete and edit tests look up again.
     */
    private var paid = 0L
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seedRule {
        biz = TestData.loggedInWithBusiness()
        TestData.database {
            val p = partyDao()
            asha = p.insertParty(PartyEntity(businessId = biz, name = "Asha", phone = "98765 43210", type = "CUSTOMER"))
            bina = p.insertParty(PartyEntity(businessId = biz, name = "Bina", type = "CUSTOMER"))
            val ravi = p.insertParty(PartyEntity(businessId = biz, name = "Ravi Traders", type = "SUPPLIER"))
            // Old Khan is a hidden customer who must not show in the customer list.
            p.insertParty(PartyEntity(businessId = biz, name = "Old Khan", type = "CUSTOMER", isHidden = true))
            val t = transactionDao()
            val now = System.currentTimeMillis()
            t.insertTransaction(TransactionEntity(businessId = biz, partyId = asha, type = "DEBIT", amount = 500.0, description = "Rice bags", date = now - 60_000))
            // Asha's 200 CREDIT is dated a minute after her 500 DEBIT, so it is the newer entry.
            // Her balance shows as ₹-300.00.
            paid = t.insertTransaction(TransactionEntity(businessId = biz, partyId = asha, type = "CREDIT", amount = 200.0, description = "Part payment", date = now, paymentMode = "UPI"))
            t.insertTransaction(TransactionEntity(businessId = biz, partyId = ravi, type = "DEBIT", amount = 1000.0, date = now))
        }
    }).around(compose)

    /**
     * The helper waits for the text and then clicks the first match, since labels such as
     * Customers can appear on more than one node.
     */
    private fun click(text: String) { compose.waitForText(text); compose.onAllNodesWithText(text)[0].performClick() }
    private fun icon(desc: String, i: Int = 0) = compose.onAllNodesWithContentDescription(desc)[i].performClick()
    /**
     * Only nodes with the Button role match, so plain text with the same label is skipped.
     */
    private fun button(text: String) =
        compose.onNode(hasText(text) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
    /**
     * This waits up to 10 seconds for no node to show the text, as removals reach the UI
     * asynchronously.
     */
    private fun gone(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }
    private fun input(label: String, text: String) = compose.onNodeWithText(label).performTextReplacement(text)
    /**
     * Every detail test starts on Asha's page, reached through the customer list.
     */
    private fun detail() { click("Customers"); click("Asha"); compose.waitForText("Net Balance") }

    @Test
    fun customerListShowsOwnTypeBalancesTotalsAndSearches() {
        click("Customers")
        compose.waitForText("Asha")
        compose.onNodeWithText("Bina").assertExists()
        compose.onNodeWithText("Ravi Traders").assertDoesNotExist()
        compose.onNodeWithText("Old Khan").assertDoesNotExist()
        // The customer totals are debits of 500 and credits of 200. Ravi's 1000 is a supplier
        // entry and is left out.
        compose.onNodeWithText("₹-300.00").assertExists()
        compose.onNodeWithText("₹500.00").assertExists()
        // A fragment of Asha's phone number matches her, and Bina has no phone.
        compose.onNode(hasSetTextAction()).performTextInput("43210")
        gone("Bina")
        // The lowercase "bin" matches Bina, so the name search ignores case.
        compose.onNode(hasSetTextAction()).performTextReplacement("bin")
        gone("Asha")
        compose.onNodeWithText("Bina").assertExists()
        // Totals cover the whole type, whatever the search shows
        compose.onNodeWithText("₹500.00").assertExists()
        compose.onNodeWithText("₹200.00").assertExists()
    }

    @Test
    fun hideAndDeleteLeaveTheListUntilItIsEmpty() {
        click("Customers")
        compose.waitForText("Asha")
        // The first Hide icon belongs to Asha, the first row.
        icon("Hide")
        gone("Asha")
        icon("Delete")
        // The delete only goes through after the Confirm step.
        click("Confirm")
        gone("Bina")
        compose.waitForText("No transactions yet")
        TestData.database {
            // Hiding sets isHidden and keeps the row, while deleting removes Bina's row.
            assertTrue(partyDao().getPartyById(asha)!!.isHidden)
            assertNull(partyDao().getPartyById(bina))
        }
    }

    @Test
    fun supplierIsAddedOnlyWithAName() {
        click("Suppliers")
        compose.waitForText("Ravi Traders")
        compose.onNodeWithText("Asha").assertDoesNotExist()
        icon("Add Supplier")
        // Saving without a name must be refused before the supplier is added.
        click("Save")
        compose.waitForText("Name is required")
        input("Name *", "Mehta Supplies")
        input("Phone", "99887")
        click("Save")
        compose.waitForText("Supplier Khata")
        compose.waitForText("Mehta Supplies")
        val saved = TestData.database { partyDao().getAllParties(biz).first() }.single { it.name == "Mehta Supplies" }
        // The new party takes the SUPPLIER type from the screen it was added on.
        assertEquals("SUPPLIER" to "99887", saved.type to saved.phone)
    }

    @Test
    fun editPartyLoadsItAndSavesOverIt() {
        detail()
        icon("Edit")
        compose.waitForText("Edit Customer")
        compose.waitForText("98765 43210")
        compose.onNodeWithText("Asha").performTextReplacement("Asha Devi")
        click("Save")
        gone("Edit Customer")
        compose.waitForText("Asha Devi")
        TestData.database {
            val party = partyDao().getPartyById(asha)!!
            assertEquals("Asha Devi" to "98765 43210", party.name to party.phone)
        }
    }

    @Test
    fun detailListsNewestFirstAndDeletesAnEntry() {
        detail()
        compose.waitForText("Part payment")
        // The smaller top means the newer Part payment is drawn above Rice bags.
        val newer = compose.onNodeWithText("Part payment").getUnclippedBoundsInRoot().top
        assertTrue(newer < compose.onNodeWithText("Rice bags").getUnclippedBoundsInRoot().top)
        compose.onNodeWithText("₹-300.00").assertExists()
        icon("Delete")
        gone("Part payment")
        // Removing the 200 credit leaves only the 500 debit, giving ₹-500.00.
        compose.waitForText("₹-500.00")
        TestData.database { assertNull(transactionDao().getTransactionById(paid)) }
    }

    @Test
    fun callAndMessageCarryPhoneAndBalanceOrToastWithoutPhone() {
        detail()
        icon("Call")
        val app = shadowOf(TestData.app)
        // The tel URI carries the phone exactly as stored, space included.
        assertEquals("tel:98765 43210", app.nextStartedActivity.dataString)
        icon("Message")
        click("SMS")
        val sms = app.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO to "smsto:98765 43210", sms.action to sms.dataString)
        // The SMS text includes Asha's pending 300.
        assertTrue(sms.getStringExtra("sms_body")!!.contains("pending balance is ₹300.00"))
        icon("Message")
        click("WhatsApp")
        // The WhatsApp link drops the space from the phone and URL-encodes the message.
        assertTrue(app.nextStartedActivity.dataString!!.startsWith("https://wa.me/9876543210?text=Dear%20Asha"))
        icon("Back")
        click("Bina")
        compose.waitForText("Net Balance")
        icon("Call")
        // The test waits for idle so the toast is posted before it is read.
        compose.waitForIdle()
        assertEquals("Phone number not available for this contact", ShadowToast.getTextOfLatestToast())
        // No activity is started when there is no phone.
        assertNull(app.nextStartedActivity)
    }

    @Test
    fun newEntryNeedsAnAmountAndUpdatesDetailListAndHome() {
        detail()
        // You Got records a CREDIT, as the read-back below shows.
        button("You Got")
        compose.waitForText("Add Entry")
        click("Save Entry")
        compose.waitForText("Enter an amount above zero")
        // Zero is refused with the same message as an empty amount.
        input("Amount (₹) *", "0")
        click("Save Entry")
        compose.waitForText("Enter an amount above zero")
        input("Amount (₹) *", "150")
        click("UPI")
        click("Save Entry")
        // Asha's balance becomes 200 + 150 − 500 = −150, and the credit total becomes 350.
        compose.waitForText("₹-150.00")
        compose.onNodeWithText("₹350.00").assertExists()
        icon("Back")
        compose.waitForText("Search by name or phone")
        compose.waitForText("₹-150.00")
        compose.onNodeWithText("₹350.00").assertExists()
        Espresso.pressBack()
        // On Home, credits of 350 less debits of 500 + 1000 = 1500 give −1,150.
        compose.waitForText("₹-1,150.00")
        compose.onNodeWithText("₹350.00").assertExists()
        compose.onNodeWithText("₹1,500.00").assertExists()
        // Index 0 is the newest entry, the one just saved.
        val entry = TestData.database { transactionDao().getTransactionsByParty(asha).first() }[0]
        assertEquals(listOf("CREDIT", 150.0, "UPI"), listOf(entry.type, entry.amount, entry.paymentMode))
    }

    @Test
    fun editEntryLoadsItAndSavesOverIt() {
        detail()
        click("Part payment")
        compose.waitForText("Edit Entry")
        // The form fills asynchronously, so the test waits until the stored amount of 200 appears
        // before replacing it.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("200").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("200").performTextReplacement("250")
        click("You Gave")
        click("Save Entry")
        // As a 250 DEBIT, the entry brings Asha's debits to 750 with no credits, giving ₹-750.00.
        // The payment mode UPI is kept.
        compose.waitForText("₹-750.00")
        TestData.database {
            val entry = transactionDao().getTransactionById(paid)!!
            assertEquals(listOf("DEBIT", 250.0, "UPI"), listOf(entry.type, entry.amount, entry.paymentMode))
        }
    }
}
