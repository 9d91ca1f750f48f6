package com.dornefen.khatabook

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.dornefen.khatabook.core.datastore.PreferencesManager
import com.dornefen.khatabook.core.network.ApiService
import com.dornefen.khatabook.core.datastore.dataStore
import com.dornefen.khatabook.data.local.DatabaseModule
import com.dornefen.khatabook.data.local.DornefenDatabase
import com.dornefen.khatabook.data.local.entity.BusinessEntity
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.rules.TestRule

/** Test data written through the app's own database and preferences before MainActivity starts. */
object TestData {
    val app: DornefenApp get() = ApplicationProvider.getApplicationContext()

    val prefs: PreferencesManager get() = PreferencesManager(app)

    /** Runs block on the app's database file, closed again before the app opens it. */
    fun <T> database(block: suspend DornefenDatabase.() -> T): T = runBlocking {
        val db = DatabaseModule.provideDatabase(app)
        try { db.block() } finally { db.close() }
    }

    /** The preferences DataStore outlives a test's application, so each test starts it empty. */
    fun clearPreferences() = runBlocking { app.dataStore.edit { it.clear() } }

    /** A saved session (token, remember me) and an active business; returns the business id. */
    fun loggedInWithBusiness(name: String = "Sharma Stores", owner: String = "Ravi Sharma"): Long = runBlocking {
        val id = database {
            businessDao().insertBusiness(BusinessEntity(name = name, ownerName = owner, phone = "9876543210"))
        }
        prefs.setAuthToken("test-token")
        prefs.setLoggedIn(true)
        prefs.setActiveBusinessId(id)
        prefs.setFirstLaunchDone()
        id
    }
}

/** Runs before MainActivity starts: server setting, empty preferences, then the test's data. */
fun seedRule(seed: () -> Unit = {}): TestRule = object : ExternalResource() {
    override fun before() {
        ApiService.baseUrl = StubServerRule.activeUrl ?: StubServerRule.CLOSED_PORT
        TestData.clearPreferences()
        seed()
    }
}

/** Waits until a node shows text (substring), as the screens load from the database off the main thread. */
fun ComposeTestRule.waitForText(text: String, timeoutMillis: Long = 20_000) {
    waitUntil(timeoutMillis) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
}

/** Waits until a node showing exactly text is there (or, with shown false, gone). */
fun ComposeTestRule.waitFor(text: String, shown: Boolean = true) = waitFor(hasText(text), shown)

fun ComposeTestRule.waitFor(node: SemanticsMatcher, shown: Boolean = true) =
    waitUntil(20_000) { onAllNodes(node).fetchSemanticsNodes().isNotEmpty() == shown }
