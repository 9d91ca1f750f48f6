/*
 * Robolectric UI tests of the staff list and staff detail screens, seeded before MainActivity
 * starts. The seed adds an active member, Mohan, with two payments, plus an inactive member, Old,
 * and keeps the ids needed to read rows back. Each test opens the list from a home quick action,
 * fills in the forms, and then checks both the screen and the staff DAO. Order on screen is judged
 * by comparing the top edges of nodes.
 */
package com.dornefen.khatabook.staff

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.dornefen.khatabook.*
import com.dornefen.khatabook.data.local.entity.StaffEntity
import com.dornefen.khatabook.data.local.entity.StaffPaymentEntity
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StaffTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    private var biz = 0L
    private var mohan = 0L
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seedRule {
        biz = TestData.loggedInWithBusiness()
        TestData.database {
            // mohan keeps the inserted id so the payments and the later DAO read target him.
            mohan = staffDao().insertStaff(StaffEntity(businessId = biz, name = "Mohan", role = "Helper"))
            staffDao().insertStaff(StaffEntity(businessId = biz, name = "Old", isActive = false))
            val now = System.currentTimeMillis()
            // One payment dated a day earlier (86,400,000 ms) with no type given, then an ADVANCE
            // dated now; the detail screen totals 500 + 250 = ₹750.00 and lists the later one
            // first.
            staffDao().insertPayment(StaffPaymentEntity(staffId = mohan, amount = 500.0, date = now - 86_400_000))
            staffDao().insertPayment(StaffPaymentEntity(staffId = mohan, amount = 250.0, type = "ADVANCE", date = now))
        }
    }).around(compose)

    private fun openStaff() {
        compose.waitForText("Sharma Stores")
        compose.onAllNodesWithText("Staff")[0].performScrollTo().performClick() // the quick action
        compose.waitFor("Mohan")
    }

    /**
     * A smaller top means higher on screen, which is how newest-first order is checked.
     */
    private fun top(text: String) = compose.onNodeWithText(text).getBoundsInRoot().top

    @Test
    fun listShowsActiveStaffAndAddRefusesEmptyName() {
        openStaff()
        compose.onNodeWithText("Old").assertDoesNotExist()
        compose.onNodeWithContentDescription("Add Staff").performClick()
        // Saving with an empty name must show an error instead of adding a member.
        compose.onNodeWithText("Save").performClick()
        compose.waitFor("Name is required")
        compose.onNodeWithText("Name *").performTextInput("Geeta")
        compose.onNodeWithText("Role").performTextInput("Cook")
        compose.onNodeWithText("Monthly Salary (₹)").performTextInput("9000")
        compose.onNodeWithText("Save").performClick()
        // Waits for a single node that holds both the name and the formatted salary.
        compose.waitFor(hasText("Geeta") and hasText("₹9,000.00"))
        val geeta = TestData.database { staffDao().getActiveStaff(biz).first() }.single { it.name == "Geeta" }
        assertEquals(listOf("Cook", 9000.0), listOf(geeta.role, geeta.salary))
    }

    @Test
    fun detailListsPaymentsNewestFirstAndAddsOne() {
        openStaff()
        compose.onNodeWithText("Mohan").performClick()
        compose.waitFor("₹750.00")
        assertTrue(top("ADVANCE") < top("SALARY"))
        compose.onNodeWithContentDescription("Add Payment").performClick()
        compose.onNodeWithText("Save").performClick()
        compose.waitFor("Enter an amount")
        compose.onNodeWithText("Amount (₹) *").performTextInput("100")
        compose.onNodeWithText("BONUS").performClick()
        compose.onNodeWithText("Notes").performTextInput("Diwali")
        compose.onNodeWithText("Save").performClick()
        // The total grows from 750 to 850 with the new payment of 100, which is dated now and so
        // lands above ADVANCE.
        compose.waitFor("₹850.00")
        assertTrue(top("BONUS") < top("ADVANCE"))
        // The first row from the DAO is expected to be the new BONUS payment, the newest.
        val p = TestData.database { staffDao().getPaymentsByStaff(mohan).first() }.first()
        assertEquals(listOf(100.0, "BONUS", "Diwali"), listOf(p.amount, p.type, p.notes))
    }
}
