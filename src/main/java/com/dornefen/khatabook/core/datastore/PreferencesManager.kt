/*
 * Keeps app settings and session values in one Preferences DataStore file, addressed through the
 * typed keys in the companion object. Each Flow property maps every DataStore emission to one
 * value, using a fallback default when the key is absent, so collectors see changes made by any
 * setter. Setters are suspend functions that write through edit, which applies all changes in its
 * block together. getOrCreateDeviceId reads a single snapshot and, only when no id is stored yet,
 * derives one and persists it so that later calls return the same value.
 */
package com.dornefen.khatabook.core.datastore

import android.content.Context
import android.provider.Settings
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate binds the store to this file name, so every PreferencesManager reading
 * context.dataStore sees the same data.
 */
val Context.dataStore by preferencesDataStore(name = "khata_book_prefs")

/**
 * Injected as a singleton, so every consumer shares one set of Flow properties.
 */
@Singleton
class PreferencesManager @Inject constructor(private val context: Context) {

    // The string names are the stored keys, so renaming one leaves values saved under the old name
    // unread.
    companion object {
        val ACTIVE_BUSINESS_ID  = longPreferencesKey("active_business_id")
        val IS_FIRST_LAUNCH     = booleanPreferencesKey("is_first_launch")
        val IS_APP_LOCK_ENABLED = booleanPreferencesKey("app_lock_enabled")
        val APP_PIN             = stringPreferencesKey("app_pin")
        val LANGUAGE            = stringPreferencesKey("language")
        val DARK_MODE           = booleanPreferencesKey("dark_mode")
        val BACKUP_ENABLED      = booleanPreferencesKey("backup_enabled")
        val LAST_BACKUP_TIME    = longPreferencesKey("last_backup_time")
        val THEME_COLOR         = stringPreferencesKey("theme_color")
        val USER_PHONE          = stringPreferencesKey("user_phone")
        val USER_NAME           = stringPreferencesKey("user_name")
        val IS_LOGGED_IN        = booleanPreferencesKey("is_logged_in")
        val AUTH_TOKEN          = stringPreferencesKey("auth_token")
        val DEVICE_ID           = stringPreferencesKey("device_id")
    }

    // ── Getters (Flow) ────────────────────────────────────────────────────
    val activeBusinessId: Flow<Long>    = context.dataStore.data.map { it[ACTIVE_BUSINESS_ID] ?: -1L }
    // Defaults apply until the matching setter runs; for example isFirstLaunch emits true until
    // setFirstLaunchDone writes false.
    val isFirstLaunch: Flow<Boolean>    = context.dataStore.data.map { it[IS_FIRST_LAUNCH] ?: true }
    val isAppLockEnabled: Flow<Boolean> = context.dataStore.data.map { it[IS_APP_LOCK_ENABLED] ?: false }
    val appPin: Flow<String>            = context.dataStore.data.map { it[APP_PIN] ?: "" }
    val isDarkMode: Flow<Boolean>       = context.dataStore.data.map { it[DARK_MODE] ?: false }
    val language: Flow<String>          = context.dataStore.data.map { it[LANGUAGE] ?: "en" }
    val userPhone: Flow<String>         = context.dataStore.data.map { it[USER_PHONE] ?: "" }
    val userName: Flow<String>          = context.dataStore.data.map { it[USER_NAME] ?: "" }
    val isLoggedIn: Flow<Boolean>       = context.dataStore.data.map { it[IS_LOGGED_IN] ?: false }
    val authToken: Flow<String>         = context.dataStore.data.map { it[AUTH_TOKEN] ?: "" }
    // Emits 0 until setLastBackupTime has stored a time.
    val lastBackupTime: Flow<Long>      = context.dataStore.data.map { it[LAST_BACKUP_TIME] ?: 0L }

    // ── Stable device id ──────────────────────────────────────────────────
    suspend fun getOrCreateDeviceId(): String {
        // first() suspends until DataStore has loaded, then takes only the current snapshot
        // instead of listening for changes.
        var current = context.dataStore.data.map { it[DEVICE_ID] ?: "" }.first()
        if (current.isEmpty()) {
            // Use ANDROID_ID; fall back to a random UUID if it's missing or the
            // known shared emulator/buggy-device value.
            val androidId = try {
                // Any exception here turns into null, which leads to the random UUID branch below.
                Settings.Secure.getString(
                    context.contentResolver, Settings.Secure.ANDROID_ID)
            } catch (_: Exception) { null }
            current = if (androidId.isNullOrEmpty() || androidId == "9774d56d682e549c")
                UUID.randomUUID().toString()
            else androidId
            // Saving the generated value means a random UUID is produced once and then reused,
            // instead of a new one on every call.
            context.dataStore.edit { it[DEVICE_ID] = current }
        }
        return current
    }

    // ── Setters (suspend) ─────────────────────────────────────────────────
    suspend fun setActiveBusinessId(id: Long) {
        context.dataStore.edit { it[ACTIVE_BUSINESS_ID] = id }
    }
    suspend fun setFirstLaunchDone() {
        context.dataStore.edit { it[IS_FIRST_LAUNCH] = false }
    }
    suspend fun setAppLock(enabled: Boolean, pin: String = "") {
        context.dataStore.edit {
            it[IS_APP_LOCK_ENABLED] = enabled
            // A blank pin leaves any saved PIN unchanged, so calling setAppLock(false) toggles
            // only the flag.
            if (pin.isNotBlank()) it[APP_PIN] = pin
        }
    }
    suspend fun setDarkMode(enabled: Boolean) {
        context.dataStore.edit { it[DARK_MODE] = enabled }
    }
    suspend fun setLanguage(lang: String) {
        context.dataStore.edit { it[LANGUAGE] = lang }
    }
    suspend fun setUserInfo(name: String, phone: String) {
        // Both fields are written in one edit block, so a collector never sees a new name paired
        // with the old phone.
        context.dataStore.edit {
            it[USER_NAME]  = name
            it[USER_PHONE] = phone
        }
    }
    // Written on its own; the auth token and user info are set through their own setters.
    suspend fun setLoggedIn(loggedIn: Boolean) {
        context.dataStore.edit { it[IS_LOGGED_IN] = loggedIn }
    }
    suspend fun setAuthToken(token: String) {
        context.dataStore.edit { it[AUTH_TOKEN] = token }
    }
    suspend fun setLastBackupTime(time: Long) {
        context.dataStore.edit { it[LAST_BACKUP_TIME] = time }
    }
}
