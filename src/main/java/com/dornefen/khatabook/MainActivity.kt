/*
 * Single activity that shows the splash screen, starts an update check in the background and then
 * builds the Compose UI. The UI reads dark mode, language, login state and auth token from the
 * preferences flows, plus the update state. It provides the localized strings to the tree and
 * passes everything else to AppContent.
 */
package com.dornefen.khatabook

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.dornefen.khatabook.core.datastore.PreferencesManager
import com.dornefen.khatabook.core.localization.getAppStrings
import com.dornefen.khatabook.core.localization.LocalAppStrings
import com.dornefen.khatabook.core.sync.CloudSyncManager
import com.dornefen.khatabook.core.update.UpdateManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Hilt injects these fields inside super.onCreate, so they can be used only after that call.
     */
    @Inject lateinit var preferencesManager: PreferencesManager
    @Inject lateinit var cloudSyncManager: CloudSyncManager
    @Inject lateinit var updateManager: UpdateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AndroidX splash screen library needs this call before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // Clearing FLAG_SECURE lets the window appear in screenshots and in the recents preview.
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        enableEdgeToEdge()

        // This runs in lifecycleScope, so it is cancelled when the activity is destroyed. Its
        // result reaches the UI only through the update state flow.
        lifecycleScope.launch {
            updateManager.checkForUpdates()
        }

        setContent {
            val isDarkMode    by preferencesManager.isDarkMode.collectAsState(initial = false)
            val languageCode  by preferencesManager.language.collectAsState(initial = "en")
            // The strings are rebuilt only when the language code changes, and they start from
            // "en" until the stored value arrives.
            val strings       = remember(languageCode) { getAppStrings(languageCode) }
            // No initial value is passed, so the flow is a StateFlow that already holds a current
            // update state.
            val updateState   by updateManager.getUpdateState().collectAsState()
            val scope         = rememberCoroutineScope()

            // This stays null until the first preference arrives, so "not loaded yet" is kept
            // apart from a stored false.
            val isLoggedIn    by preferencesManager.isLoggedIn.collectAsState(initial = null)
            val authToken     by preferencesManager.authToken.collectAsState(initial = null)

            CompositionLocalProvider(LocalAppStrings provides strings) {
                // Inside setContent, this refers to the MainActivity instance, which AppContent
                // receives as its activity.
                AppContent(
                    isDarkMode    = isDarkMode,
                    scope         = scope,
                    activity      = this,
                    isLoggedIn    = isLoggedIn,
                    authToken     = authToken,
                    updateState   = updateState
                )
            }
        }
    }
}
