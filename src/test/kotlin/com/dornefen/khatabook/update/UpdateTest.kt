/*
 * Robolectric UI tests of the update offer, with a stub server supplying release details.
 * UpdateOfferTest dismisses the offer shown at startup, asks again from settings, accepts it, and
 * checks that the download is saved under filesDir and handed to the installer through a content
 * URI. NoNewerReleaseTest points the server at a temp release file and checks that no offer
 * appears while the file names version 7. It then rewrites the file to version 9 and expects the
 * settings check to offer that version.
 */
package com.dornefen.khatabook.update

import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.dornefen.khatabook.MainActivity
import com.dornefen.khatabook.StubServerRule
import com.dornefen.khatabook.TestData
import com.dornefen.khatabook.seedRule
import com.dornefen.khatabook.waitForText
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateOfferTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(StubServerRule())
        .around(seedRule { TestData.loggedInWithBusiness() }).around(compose)

    @Test
    fun laterAtStartThenSettingsOffersItAgainAndUpdateInstallsIt() {
        // The offer appears on its own after launch; Later only dismisses it for now.
        compose.waitForText("Version 1.0.8 is available")
        compose.onNodeWithText("Later").performClick()
        compose.onNodeWithText("Version 1.0.8 is available").assertDoesNotExist()
        compose.onNodeWithText("Settings").performScrollTo().performClick()
        compose.onNodeWithText("Check for Updates").performScrollTo().performClick()
        compose.waitForText("Version 1.0.8 is available")
        compose.onNodeWithText("Update").performClick()
        // This is where the download is expected; its bytes are checked once the installer intent
        // has started.
        val apk = File(TestData.app.filesDir, "updates/update.apk")
        // The install starts only after the download finishes, so the test polls Robolectric's
        // queue of started activities for up to 10 seconds.
        compose.waitUntil(10_000) { shadowOf(TestData.app).peekNextStartedActivity() != null }
        val install = shadowOf(TestData.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The file is exposed through the app's FileProvider authority under the updates path, not
        // as a file URI.
        assertEquals("content://com.dornefen.khatabook.fileprovider/updates/update.apk", install.data.toString())
        // The saved APK must match the server's file byte for byte.
        assertArrayEquals(File("stubs/khatabook-1.0.8.apk").readBytes(), apk.readBytes())
        compose.onNodeWithText("Version 1.0.8 is available").assertDoesNotExist()
    }
}

@RunWith(RobolectricTestRunner::class)
class NoNewerReleaseTest {
    /**
     * This file is written before the rule chain starts the server, which receives its path
     * through --release.
     */
    private val release = File.createTempFile("release", ".json").apply {
        writeText("""{"versionCode": 7, "versionName": "1.0.7", "apk": "x.apk"}""")
    }
    private val compose = createAndroidComposeRule<MainActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(StubServerRule("--release", release.path))
        .around(seedRule { TestData.loggedInWithBusiness() }).around(compose)

    @Test
    fun sameVersionShowsNothingUntilSettingsFindsANewerOne() {
        compose.waitForText("Sharma Stores")
        // Gives the startup update check time to answer, because when no offer appears there is no
        // text to wait for.
        Thread.sleep(1500)
        compose.waitForIdle()
        compose.onNodeWithText("Update available").assertDoesNotExist()
        // Rewriting the same file lets the later check from settings see version 9 without
        // restarting the server.
        release.writeText("""{"versionCode": 9, "versionName": "1.0.9", "apk": "x.apk"}""")
        compose.onNodeWithText("Settings").performScrollTo().performClick()
        compose.onNodeWithText("Check for Updates").performScrollTo().performClick()
        compose.waitForText("Version 1.0.9 is available")
    }
}
