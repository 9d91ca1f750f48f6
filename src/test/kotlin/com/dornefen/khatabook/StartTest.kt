package com.dornefen.khatabook

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.dornefen.khatabook.data.local.entity.PartyEntity
import com.dornefen.khatabook.data.local.entity.TransactionEntity
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FreshInstallStartTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seedRule()).around(compose)

    @Test
    fun freshInstallShowsLogin() {
        compose.waitForText("Sign in to continue")
        compose.onNodeWithText("Username").assertExists()
    }
}

@RunWith(RobolectricTestRunner::class)
class LoggedInStartTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seedRule {
        val bizId = TestData.loggedInWithBusiness()
        TestData.database {
            val party = partyDao().insertParty(PartyEntity(businessId = bizId, name = "Asha", type = "CUSTOMER"))
            transactionDao().insertTransaction(TransactionEntity(businessId = bizId, partyId = party, type = "DEBIT", amount = 500.0))
            transactionDao().insertTransaction(TransactionEntity(businessId = bizId, partyId = party, type = "CREDIT", amount = 200.0))
        }
    }).around(compose)

    @Test
    fun storedLoginShowsHomeWithMonthTotals() {
        compose.waitForText("Sharma Stores")
        compose.onNodeWithText("Ravi Sharma").assertExists()
        compose.waitForText("₹500.00")
        compose.onNodeWithText("₹200.00").assertExists()
        compose.onNodeWithText("₹-300.00").assertExists()
    }
}
