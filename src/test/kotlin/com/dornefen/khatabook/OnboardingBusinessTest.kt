package com.dornefen.khatabook

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(StubServerRule()).around(seedRule()).around(compose)

    @Test
    fun firstLoginWalksThePagesToAddBusiness() {
        compose.waitForText("Sign in to continue")
        compose.onNodeWithText("Username").performTextInput("demo")
        compose.onNodeWithText("Password").performTextInput("demo123")
        compose.onNodeWithText("Login").performClick()
        compose.waitForText("Digital Khata")
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Bills & GST").assertExists()
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Skip").assertDoesNotExist()
        compose.onNodeWithText("Get Started").performClick()
        compose.waitForText("Business Name *")
    }
}

@RunWith(RobolectricTestRunner::class)
class AddBusinessTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(StubServerRule())
        .around(seedRule { runBlocking { TestData.prefs.setFirstLaunchDone() } }).around(compose)

    @Test
    fun emptyNameIsRefusedThenTheNewBusinessBecomesActive() {
        compose.waitForText("Sign in to continue")
        compose.onNodeWithText("Username").performTextInput("demo")
        compose.onNodeWithText("Password").performTextInput("demo123")
        compose.onNodeWithText("Login").performClick()
        // first launch already done: no onboarding
        compose.waitForText("Business Name *")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        compose.waitForText("Please enter business name")
        compose.onNodeWithText("Business Name *").performTextInput("Verma Traders")
        compose.onNodeWithText("Owner Name").performTextInput("Sunil Verma")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        compose.waitForText("This Month's Summary")
        compose.waitForText("Verma Traders")
        compose.onNodeWithText("Sunil Verma").assertExists()
        val active = TestData.database { businessDao().getActiveBusiness().first() }!!
        runBlocking {
            assertEquals(active.id, TestData.prefs.activeBusinessId.first())
            assertFalse(TestData.prefs.isFirstLaunch.first())
        }
    }
}
