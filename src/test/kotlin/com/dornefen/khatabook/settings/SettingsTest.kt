/*
 * Robolectric UI tests drive MainActivity through its settings screen and check each action both
 * on screen and in stored preferences or database rows. The seed rule is the outer rule of the
 * RuleChain, so its setup runs before the compose rule starts the activity. The seed block records
 * the ids of a business shown as Sharma Stores with one customer, Asha, and of a second, inactive
 * business, Gupta Traders. Small helpers tap rows, wait for text, read one value from
 * PreferencesManager and sample a root pixel to judge the theme. Most tests begin with
 * openSettings, which waits for home to load before opening the screen.
 */
package com.dornefen.khatabook.settings

import android.content.ComponentName
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED as OFF
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED as ON
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.espresso.Espresso
import com.dornefen.khatabook.MainActivity
import com.dornefen.khatabook.TestData
import com.dornefen.khatabook.core.datastore.PreferencesManager
import com.dornefen.khatabook.core.util.DynamicIconManager
import com.dornefen.khatabook.data.local.entity.BusinessEntity
import com.dornefen.khatabook.data.local.entity.PartyEntity
import com.dornefen.khatabook.seedRule
import com.dornefen.khatabook.waitForText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    /**
     * Both ids are set inside the seed block; otherId receives the value of the database block,
     * whose last call inserts Gupta Traders, so it holds that business's id.
     */
    private var bizId = 0L
    private var otherId = 0L
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seedRule {
        bizId = TestData.loggedInWithBusiness()
        otherId = TestData.database {
            // Asha is the only party under bizId; the restore test deletes her after a backup and
            // expects her back.
            partyDao().insertParty(PartyEntity(businessId = bizId, name = "Asha", type = "CUSTOMER"))
            // Gupta Traders is inserted with isActive false, and the tests still expect home to
            // open on Sharma Stores until they switch businesses.
            businessDao().insertBusiness(BusinessEntity(name = "Gupta Traders", ownerName = "Mohan Gupta", phone = "9000000000", isActive = false))
        }
    }).around(compose)

    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    /** A settings row, scrolled into view first. */
    private fun row(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()
    /** Waits until a node shows exactly text, or none does. */
    private fun exact(text: String, shown: Boolean = true) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == shown }
    /**
     * Runs the getter on TestData.prefs and blocks until its flow emits once, so the result is
     * whatever is stored at that moment, e.g. pref { language } gives "hi" after Hindi is chosen.
     */
    private fun <T> pref(get: PreferencesManager.() -> Flow<T>): T = runBlocking { TestData.prefs.get().first() }
    /**
     * Polls with the default timeout, letting Compose go idle before each read, until the stored
     * active business id equals id.
     */
    private fun awaitActiveId(id: Long) = compose.waitUntil { compose.waitForIdle(); pref { activeBusinessId } == id }
    /**
     * Captures the root and reads the pixel at (2, 2); luminance below 0.5 counts as dark, so a
     * white background (1.0) gives false and a near-black one gives true.
     */
    private fun darkBackground() = compose.onRoot().captureToImage().toPixelMap()[2, 2].luminance() < 0.5f

    /** Home header's settings icon, then the screen with the business loaded. */
    private fun openSettings() {
        compose.waitForText("Sharma Stores")
        compose.onNodeWithContentDescription("Settings").performClick()
        // The subtitle joins business name and owner with a middle dot; waiting for it means the
        // business has loaded, not just the screen.
        compose.waitForText("Sharma Stores · Ravi Sharma")
    }

    /**
     * Replaces the name in the profile form and waits for the subtitle to show it with the
     * unchanged owner, e.g. "Sharma Mart · Ravi Sharma".
     */
    private fun editProfileName(name: String) {
        row("Business Profile")
        compose.onNodeWithText("Business Name").performTextReplacement(name)
        click("Save")
        compose.waitForText("$name · Ravi Sharma")
    }

    @Test
    fun darkModeIsStoredAndThemesTheAppAtOnceAndAfterRestart() {
        openSettings()
        assertFalse(darkBackground())
        row("Dark Theme")
        compose.waitForText("Dark theme enabled")
        assertTrue(pref { isDarkMode })
        assertTrue(darkBackground())
        // Recreating the activity drops in-memory state, so the dark theme seen afterwards has to
        // come from the stored preference.
        compose.activityRule.scenario.recreate()
        compose.waitForText("Dark theme enabled")
        assertTrue(darkBackground())
    }

    @Test
    fun choosingALanguageStoresItsCodeAndRelabelsTheApp() {
        openSettings()
        row("App Language")
        click("हिन्दी")
        // Both the screen title and a home label switch to Hindi, while the stored value is the
        // two-letter code.
        compose.waitForText("सेटिंग्स और नियंत्रण")
        compose.onNodeWithText("स्टॉक").assertExists()
        assertEquals("hi", pref { language })
    }

    @Test
    fun appLockToggleIsStoredAndItsSubtitleFollowsAndExportReports() {
        openSettings()
        row("App PIN Lock")
        compose.waitForText("App lock is active")
        assertTrue(pref { isAppLockEnabled })
        row("Export to Excel / CSV")
        compose.waitForText("Khata report exported")
    }

    @Test
    fun switchingBusinessMovesHomeAndTheStoredActiveId() {
        openSettings()
        row("Manage Businesses")
        // Tapping Gupta Traders makes it active; the stored id is awaited before going back, so
        // home is read after the switch is saved.
        click("Gupta Traders")
        awaitActiveId(otherId)
        Espresso.pressBack()
        exact("Gupta Traders")
        compose.onNodeWithText("Mohan Gupta").assertExists()
    }

    @Test
    fun gstAndProfileEditsShowOnTheScreenAndTheInvoiceDetails() {
        openSettings()
        row("GST & Invoices")
        // The GSTIN is typed in lower case and expected back upper-cased, both on this screen and
        // in the invoice details.
        compose.onNodeWithText("GSTIN").performTextInput("27abcde1234f1z5")
        click("Save")
        compose.waitForText("27ABCDE1234F1Z5")
        // The profile is renamed after the GST save, so the invoice settings must reflect both
        // edits.
        editProfileName("Sharma Mart")
        row("Invoice Settings")
        compose.onNodeWithText("Name: Sharma Mart").assertExists()
        compose.onNodeWithText("GSTIN: 27ABCDE1234F1Z5").assertExists()
    }

    @Test
    fun restoreBringsBackTheBackedUpDataAndReportsAMissingBackup() {
        openSettings()
        // Restoring before any backup exists must report the missing backup.
        row("Restore Data")
        click("Restore")
        compose.waitForText("No backup found on this device")
        row("Backup & Restore")
        compose.onNodeWithText("Last backup: Never", substring = true).assertExists()
        click("Back Up Now")
        compose.waitForText("Backup saved on this device")
        // Waits for the message to disappear so it is no longer on screen during the steps that
        // follow.
        exact("Backup saved on this device", shown = false)
        // A successful backup stores a positive timestamp, replacing the "Never" state checked
        // above.
        assertTrue(pref { lastBackupTime } > 0)

        // Switching to Gupta Traders and deleting Asha both happen after the backup, so a correct
        // restore has to undo both.
        row("Manage Businesses")
        click("Gupta Traders")
        awaitActiveId(otherId)
        // single() requires bizId to hold exactly one party, Asha, at this point.
        TestData.database { partyDao().run { deleteParty(getAllParties(bizId).first().single()) } }
        row("Restore Data")
        click("Restore")
        compose.waitForText("Data restored from backup")
        compose.waitForText("Sharma Stores · Ravi Sharma")
        // The restored active id is bizId again, as it was when the backup was taken.
        awaitActiveId(bizId)
        assertEquals(listOf("Asha"), TestData.database { partyDao().getAllParties(bizId).first().map { it.name } })
        // Room still sees later edits once the restore is done.
        editProfileName("Sharma Mart")
    }

    @Test
    fun bottomTabOpensSettingsAndSignOutReachesLogin() {
        compose.waitForText("Sharma Stores")
        // Here Settings is the bottom tab, not the header icon that openSettings uses.
        row("Settings")
        compose.waitForText("Settings & Controls")
        row("Sign Out")
        compose.waitForText("Sign in to continue")
        assertFalse(pref { isLoggedIn })
    }

    @Test
    fun launcherIconEnablesTheChosenAliasAndDisablesTheOther() {
        compose.waitForText("Sharma Stores")
        val context = compose.activity
        // Each launcher alias is an activity component named MainActivity followed by the alias
        // name; its enabled setting is read from the package manager.
        fun state(alias: String) = context.packageManager
            .getComponentEnabledSetting(ComponentName(context, "com.dornefen.khatabook.MainActivity$alias"))
        DynamicIconManager.applyLauncherIcon(context, "Dragon")
        assertEquals(listOf(ON, OFF), listOf(state("Dragon"), state("Sab")))
        // Lower-case "sab" is expected to select the Sab alias, so the name match must not depend
        // on case.
        DynamicIconManager.applyLauncherIcon(context, "sab")
        assertEquals(listOf(OFF, ON), listOf(state("Dragon"), state("Sab")))
    }
}
