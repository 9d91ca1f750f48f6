/*
 * Robolectric UI tests run the cloud sync action from settings and check what it stores and which
 * message the screen shows. CloudSyncTest seeds one business with one row of each kind plus an
 * inactive staff member, then reads the stub server's store file to count what arrived.
 * CloudSyncRefusedTest logs in without any business, so the server refuses the sync.
 * CloudSyncServerDownTest starts no server rule, so the connection fails. Where a server rule is
 * present it is the outermost rule, so it runs before seeding and before the activity starts.
 */
package com.dornefen.khatabook.sync

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.dornefen.khatabook.MainActivity
import com.dornefen.khatabook.StubServerRule
import com.dornefen.khatabook.TestData
import com.dornefen.khatabook.data.local.entity.BillEntity
import com.dornefen.khatabook.data.local.entity.ExpenseEntity
import com.dornefen.khatabook.data.local.entity.PartyEntity
import com.dornefen.khatabook.data.local.entity.StaffEntity
import com.dornefen.khatabook.data.local.entity.TransactionEntity
import com.dornefen.khatabook.seedRule
import com.dornefen.khatabook.waitForText
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Waits for homeText so home is ready, opens settings from the header icon, and taps the sync row
 * to start the sync.
 */
private fun syncFromSettings(compose: androidx.compose.ui.test.junit4.ComposeTestRule, homeText: String) {
    compose.waitForText(homeText)
    compose.onNodeWithContentDescription("Settings").performClick()
    compose.onNodeWithText("Cloud Data Sync").performScrollTo().performClick()
}

@RunWith(RobolectricTestRunner::class)
class CloudSyncTest {
    private val server = StubServerRule()
    private val compose = createAndroidComposeRule<MainActivity>()
    private var bizId = 0L
    @get:Rule val rules: RuleChain = RuleChain.outerRule(server).around(seedRule {
        bizId = TestData.loggedInWithBusiness()
        TestData.database {
            val party = partyDao().insertParty(PartyEntity(businessId = bizId, name = "Asha", type = "CUSTOMER"))
            transactionDao().insertTransaction(TransactionEntity(businessId = bizId, partyId = party, type = "DEBIT", amount = 90.0))
            billDao().insertBill(BillEntity(businessId = bizId, partyId = party, billNumber = "INV-0001", billType = "SALE"))
            staffDao().insertStaff(StaffEntity(businessId = bizId, name = "Raju"))
            // Left is inactive, and the assertions below expect one staff entry, Raju, so inactive
            // staff must not be pushed.
            staffDao().insertStaff(StaffEntity(businessId = bizId, name = "Left", isActive = false))
            expenseDao().insertExpense(ExpenseEntity(businessId = bizId, category = "Tea", amount = 40.0))
        }
    }).around(compose)

    @Test
    fun syncPushesTheActiveBusinessDataAndSaysSo() {
        syncFromSettings(compose, "Sharma Stores")
        compose.waitForText("Data successfully synced to VPS cloud!")
        // The store file is a JSON object keyed by business id as a string; only the entry for
        // bizId is checked.
        val stored = JsonParser.parseString(server.storeFile.readText()).asJsonObject.getAsJsonObject(bizId.toString())
        assertEquals("Sharma Stores", stored.getAsJsonObject("business").get("name").asString)
        // Each category must hold exactly one entry; the category name is the assertion message,
        // so a failure shows which count was wrong.
        mapOf("parties" to 1, "transactions" to 1, "bills" to 1, "staff" to 1, "expenses" to 1).forEach { (category, n) ->
            assertEquals(category, n, stored.getAsJsonObject(category).size())
        }
        assertEquals("Raju", stored.getAsJsonObject("staff").entrySet().single().value.asJsonObject.get("name").asString)
    }
}

@RunWith(RobolectricTestRunner::class)
class CloudSyncRefusedTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(StubServerRule()).around(seedRule {
        // a saved session but no business yet: nothing to store
        runBlocking { TestData.prefs.setAuthToken("test-token"); TestData.prefs.setLoggedIn(true) }
    }).around(compose)

    @Test
    fun serverRefusalShowsTheFailureWithItsMessage() {
        // With no business saved, home shows Demo Ledger rather than Sharma Stores.
        syncFromSettings(compose, "Demo Ledger")
        compose.waitForText("Sync failed: No business data to store")
    }
}

@RunWith(RobolectricTestRunner::class)
class CloudSyncServerDownTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * No server rule is in this chain, so nothing answers the sync request.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seedRule { TestData.loggedInWithBusiness() }).around(compose)

    @Test
    fun serverDownShowsTheFailureText() {
        syncFromSettings(compose, "Sharma Stores")
        compose.waitForText("Sync failed: Failed to connect")
    }
}
