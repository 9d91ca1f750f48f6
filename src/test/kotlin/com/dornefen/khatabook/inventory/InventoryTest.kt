/*
 * Checks the inventory screens through MainActivity, with Rice (stock 5, opening 10) and Sugar
 * (stock 6) in Sharma Stores and Tea (stock 0) in a second business, all with a low-stock alert of
 * 5. Each test opens the list from Home's quick action and then searches, deletes, adds or edits
 * items, or switches the active business. It then reads the saved rows through items() and, after
 * going back, checks Home's low-stock count.
 */
package com.dornefen.khatabook.inventory

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.espresso.Espresso
import com.dornefen.khatabook.*
import com.dornefen.khatabook.data.local.entity.BusinessEntity
import com.dornefen.khatabook.data.local.entity.InventoryItemEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InventoryTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    private var biz = 0L
    private var other = 0L
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seedRule {
        biz = TestData.loggedInWithBusiness()
        TestData.database {
            other = businessDao().insertBusiness(BusinessEntity(name = "Other", ownerName = "", phone = ""))
            // A local helper that gives every item a sale price of 50 and an alert of 5. The
            // opening stock defaults to the current stock.
            suspend fun item(b: Long, name: String, stock: Double, opening: Double = stock) = inventoryDao().insertItem(InventoryItemEntity(
                businessId = b, name = name, salePrice = 50.0, openingStock = opening, currentStock = stock, lowStockAlert = 5.0))
            // Rice at 5 is at its alert of 5, so it counts as low, while Sugar at 6 does not. Tea
            // belongs to the other business.
            item(biz, "Rice", 5.0, opening = 10.0); item(biz, "Sugar", 6.0); item(other, "Tea", 0.0)
        }
    }).around(compose)

    private fun items() = TestData.database { inventoryDao().getInventoryItems(biz).first() }

    private fun openInventory() {
        compose.waitFor("1") // Home's low-stock count: Rice only (5 <= 5)
        compose.onAllNodesWithText("Inventory")[0].performScrollTo().performClick() // the quick action
        compose.waitFor("Sugar")
    }

    @Test
    fun listMarksLowStockSearchesAndDeletes() {
        openInventory()
        compose.onNode(hasText("Rice") and hasText("Low Stock")).assertExists()
        compose.onNode(hasText("Sugar") and hasText("Low Stock")).assertDoesNotExist()
        compose.onNodeWithText("Tea").assertDoesNotExist()
        // "rIC" still matches Rice, so the search ignores case.
        compose.onNodeWithText("Search items").performTextInput("rIC")
        compose.waitFor("Sugar", shown = false)
        // Only Rice is left after the search, so there is a single Delete icon.
        compose.onNodeWithContentDescription("Delete").performClick()
        compose.waitFor("Rice", shown = false)
        assertEquals(listOf("Sugar"), items().map { it.name })
        Espresso.pressBack()
        // With Rice deleted, Home's low-stock count drops to 0.
        compose.waitFor("0")
    }

    @Test
    fun listFollowsTheActiveBusiness() {
        openInventory()
        runBlocking { TestData.prefs.setActiveBusinessId(other) }
        compose.waitFor("Tea")
        compose.onNodeWithText("Sugar").assertDoesNotExist()
    }

    @Test
    fun addRefusesEmptyNameThenSavesEveryField() {
        openInventory()
        compose.onNodeWithContentDescription("Add Item").performClick()
        compose.onNodeWithText("Save").performClick()
        compose.waitFor("Name is required")
        listOf("Item Name *" to "Dal", "Description" to "Toor", "SKU" to "D1", "HSN Code" to "0713",
            "Category" to "Grocery", "Sale Price (₹)" to "120", "Purchase Price (₹)" to "100",
            "Tax Rate (%)" to "5", "Opening Stock" to "2", "Low Stock Alert" to "3"
        ).forEach { (label, v) -> compose.onNodeWithText(label).performScrollTo().performTextInput(v) }
        // Unit is replaced rather than typed into, because the field starts with a value.
        compose.onNodeWithText("Unit").performScrollTo().performTextReplacement("Kg")
        compose.onNodeWithText("Save").performClick()
        // Dal's stock of 2 is at or below its alert of 3, so it is marked low.
        compose.waitFor(hasText("Dal") and hasText("Low Stock"))
        val dal = items().first { it.name == "Dal" }
        // For a new item, the current stock equals the opening stock of 2.
        assertEquals(listOf(biz, "Toor", "D1", "0713", "Grocery", "Kg", 120.0, 100.0, 5.0, 2.0, 2.0, 3.0),
            with(dal) { listOf(businessId, description, sku, hsnCode, category, unit, salePrice, purchasePrice,
                taxRate, openingStock, currentStock, lowStockAlert) })
        Espresso.pressBack()
        // Home now counts two low-stock items, Rice and Dal.
        compose.waitFor("2")
    }

    @Test
    fun editLoadsItemAndSavesChangesKeepingSoldStock() {
        openInventory()
        compose.onNodeWithText("Rice").performClick()
        // The test waits for the loaded sale price of 50 before editing, so the replacements do
        // not race the load.
        compose.waitFor("50")
        compose.onNodeWithText("Sale Price (₹)").performTextReplacement("55")
        compose.onNodeWithText("Opening Stock").performScrollTo().performTextReplacement("12")
        compose.onNodeWithText("Low Stock Alert").performScrollTo().performTextReplacement("4")
        compose.onNodeWithText("Save").performClick()
        compose.waitFor("Sugar")
        compose.onNode(hasText("Rice") and hasText("Low Stock")).assertDoesNotExist()
        val rice = items().single { it.name == "Rice" }
        // Opening stock goes from 10 to 12, and current stock goes from 5 to 7, keeping the 5
        // already sold. At 7, above the new alert of 4, Rice is no longer low. The size of 2 shows
        // the edit did not add a row.
        assertEquals(listOf(55.0, 4.0, 12.0, 7.0, 2), listOf(rice.salePrice, rice.lowStockAlert, rice.openingStock, rice.currentStock, items().size))
        Espresso.pressBack()
        // Home's low-stock count is 0 now that Rice is above its alert.
        compose.waitFor("0")
    }
}
