/*
 * Drives the login screen of MainActivity under Robolectric and checks what a login leaves in the
 * app's preferences. Each class builds a RuleChain so that the stub server, where there is one,
 * runs first. seedRule then points ApiService at the server, empties the preferences and seeds
 * data, and only after that does the compose rule launch the activity. The first class starts with
 * no business, the second seeds an active business but no session, and the third has no stub
 * server in its chain so that a login attempt cannot reach a server.
 */
package com.dornefen.khatabook.auth

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.dornefen.khatabook.MainActivity
import com.dornefen.khatabook.StubServerRule
import com.dornefen.khatabook.TestData
import com.dornefen.khatabook.data.local.entity.BusinessEntity
import com.dornefen.khatabook.seedRule
import com.dornefen.khatabook.waitForText
import androidx.compose.ui.text.AnnotatedString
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

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server = StubServerRule()
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * The order matters. The server is outermost, so StubServerRule.activeUrl is set when
     * seedRule's before() reads it. The compose rule is innermost, so MainActivity starts only
     * after the preferences are cleared.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(server).around(seedRule()).around(compose)

    /**
     * The helper waits for the sign-in text before typing, because the screen may not be composed
     * yet. It finds the fields by their label text.
     */
    private fun login(user: String, password: String) {
        compose.waitForText("Sign in to continue")
        compose.onNodeWithText("Username").performTextInput(user)
        compose.onNodeWithText("Password").performTextInput(password)
        compose.onNodeWithText("Login").performClick()
    }

    @Test
    fun goodLoginStoresTheSessionAndOpensOnboarding() {
        // The test expects the stub server to accept demo/demo123 and to return the user name Demo
        // Owner.
        login("demo", "demo123")
        compose.waitForText("Digital Khata")
        val prefs = TestData.prefs
        runBlocking {
            // Only non-blank is checked, since the token's value comes from the server.
            assertTrue(prefs.authToken.first().isNotBlank())
            assertEquals("Demo Owner", prefs.userName.first())
            // Remember me is left as it is here, and LoginWithBusinessTest clicks it to turn it
            // off. So it starts checked, and a login with it checked sets isLoggedIn.
            assertTrue(prefs.isLoggedIn.first())
        }
    }

    @Test
    fun emptyFieldsAndWrongPasswordAreRefused() {
        compose.waitForText("Sign in to continue")
        // The empty-field checks run in order: the username error comes first, and the password
        // error only once a username is typed.
        compose.onNodeWithText("Login").performClick()
        compose.waitForText("Please enter username")
        compose.onNodeWithText("Username").performTextInput("demo")
        compose.onNodeWithText("Login").performClick()
        compose.waitForText("Please enter password")
        compose.onNodeWithText("Password").performTextInput("nope")
        compose.onNodeWithText("Login").performClick()
        // the server's own message, read from its error body
        compose.waitForText("Wrong username or password")
        // After clearPreferences, a refused login must write no token at all.
        runBlocking { assertEquals("", TestData.prefs.authToken.first()) }
    }

    @Test
    fun passwordVisibilityToggles() {
        compose.waitForText("Sign in to continue")
        val field = compose.onNodeWithText("Password")
        field.performTextInput("secret1")
        // The seven characters of secret1 show as seven mask dots until the toggle is clicked.
        field.assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("•••••••")))
        compose.onNodeWithContentDescription("Show password").performClick()
        field.assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("secret1")))
    }
}

@RunWith(RobolectricTestRunner::class)
class LoginWithBusinessTest {
    private val server = StubServerRule()
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Only the business and its active id are seeded, with no token or logged-in flag, so the app
     * still opens on the login screen.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(server).around(seedRule {
        val id = TestData.database { businessDao().insertBusiness(BusinessEntity(name = "Gupta Kirana", ownerName = "Anil", phone = "")) }
        runBlocking { TestData.prefs.setActiveBusinessId(id) }
    }).around(compose)

    @Test
    fun loginWithoutRememberMeGoesHomeAndKeepsNoLoggedInFlag() {
        compose.waitForText("Sign in to continue")
        // Clicking the box unchecks Remember me, which is checked by default.
        compose.onNodeWithText("Remember me").performClick()
        compose.onNodeWithText("Username").performTextInput("staff")
        compose.onNodeWithText("Password").performTextInput("staff123")
        compose.onNodeWithText("Login").performClick()
        // The business name showing proves the login went to Home, while the flag below stays
        // false.
        compose.waitForText("Gupta Kirana")
        runBlocking { assertFalse(TestData.prefs.isLoggedIn.first()) }
    }
}

@RunWith(RobolectricTestRunner::class)
class LoginServerDownTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Without StubServerRule in the chain, seedRule uses StubServerRule.activeUrl or else
     * CLOSED_PORT, and the test expects the connection error message.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(seedRule()).around(compose)

    @Test
    fun serverDownShowsTheConnectionMessage() {
        compose.waitForText("Sign in to continue")
        compose.onNodeWithText("Username").performTextInput("demo")
        compose.onNodeWithText("Password").performTextInput("demo123")
        compose.onNodeWithText("Login").performClick()
        compose.waitForText("Cannot connect to server")
    }
}
