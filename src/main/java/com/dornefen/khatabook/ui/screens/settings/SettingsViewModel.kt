/*
 * Builds the settings screen state and forwards the screen's actions to preferences, the business
 * repository, sync, backup and update managers. On init it combines five flows into one State: the
 * active business, all businesses, dark mode, app lock and language. Setters only write to
 * storage, and the new value reaches the UI when the combined flow emits again. One-shot actions
 * such as sync, backup, restore and logout report back through callbacks once their coroutine
 * finishes.
 */
package com.dornefen.khatabook.ui.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornefen.khatabook.core.backup.BackupManager
import com.dornefen.khatabook.core.datastore.PreferencesManager
import com.dornefen.khatabook.core.sync.CloudSyncManager
import com.dornefen.khatabook.core.update.UpdateManager
import com.dornefen.khatabook.data.local.entity.BusinessEntity
import com.dornefen.khatabook.data.repository.BusinessRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val businessRepo: BusinessRepository,
    private val prefs: PreferencesManager,
    private val cloudSyncManager: CloudSyncManager,
    private val updateManager: UpdateManager,
    private val backupManager: BackupManager
) : ViewModel() {

    data class State(
        val business: BusinessEntity? = null,
        val allBusinesses: List<BusinessEntity> = emptyList(),
        val isDarkMode: Boolean = false,
        val language: String = "English",
        val isAppLockEnabled: Boolean = false
    )

    /**
     * Holds the defaults (no business, English, both switches off) until combine has received a
     * first value from every one of its five flows.
     */
    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    /** When the last backup was made, in epoch millis; 0 before the first one. */
    val lastBackupTime: Flow<Long> = prefs.lastBackupTime

    init {
        viewModelScope.launch {
            // Any language code not matched below falls back to English, so a code such as "ta" is
            // shown as "English".
            combine(
                businessRepo.getActiveBusiness(),
                businessRepo.getAllBusinesses(),
                prefs.isDarkMode,
                prefs.isAppLockEnabled,
                prefs.language
            ) { business, all, isDark, isAppLock, lang ->
                // Map the stored language code to its display name
                val langName = when(lang) {
                    "hi" -> "हिन्दी (Hindi)"
                    "mr" -> "मराठी (Marathi)"
                    "gu" -> "ગુજરાતી (Gujarati)"
                    "bn" -> "বাংলা (Bengali)"
                    else -> "English"
                }
                // Arguments are positional in State's declaration order; isDark and isAppLock are
                // both Boolean, so swapping them would still compile.
                State(business, all, isDark, langName, isAppLock)
            }.collect { newState ->
                _state.value = newState
            }
        }
    }

    /**
     * The setters leave _state alone; the new value appears when prefs re-emits through combine.
     */
    fun setDarkMode(enabled: Boolean) {
        viewModelScope.launch { prefs.setDarkMode(enabled) }
    }

    fun setAppLock(enabled: Boolean) {
        viewModelScope.launch { prefs.setAppLock(enabled) }
    }

    fun setLanguage(langCode: String) {
        viewModelScope.launch { prefs.setLanguage(langCode) }
    }

    fun updateBusiness(name: String, owner: String, phone: String) {
        // Does nothing if no active business has been loaded yet; copy keeps the id and every
        // field not passed.
        val current = _state.value.business ?: return
        viewModelScope.launch {
            businessRepo.updateBusiness(current.copy(name = name, ownerName = owner, phone = phone))
        }
    }

    fun updateGst(gstin: String) {
        val current = _state.value.business ?: return
        viewModelScope.launch {
            businessRepo.updateBusiness(current.copy(gstin = gstin))
        }
    }

    fun switchBusiness(id: Long) {
        // Runs in order inside one coroutine, so the repository switch finishes before the active
        // id is saved.
        viewModelScope.launch { businessRepo.switchBusiness(id); prefs.setActiveBusinessId(id) }
    }

    /**
     * onResult gets true with the sync's success text, or false with the error message, or "Sync
     * failed" when the error has none.
     */
    fun syncNow(onResult: (Boolean, String) -> Unit) {
        viewModelScope.launch {
            val result = cloudSyncManager.syncToCloud()
            result.onSuccess { onResult(true, it) }
            result.onFailure { onResult(false, it.localizedMessage ?: "Sync failed") }
        }
    }

    fun backup(onResult: (String) -> Unit) {
        viewModelScope.launch {
            // Any exception from backup becomes a message, so onResult is reached on both success
            // and failure.
            val msg = try {
                backupManager.backup()
                "Backup saved on this device"
            } catch (e: Exception) {
                "Backup failed: ${e.localizedMessage}"
            }
            onResult(msg)
        }
    }

    fun restore(onResult: (String) -> Unit) {
        viewModelScope.launch {
            val msg = try {
                // A false result from restore means nothing to restore, which is reported apart
                // from a thrown error.
                if (backupManager.restore()) "Data restored from backup" else "No backup found on this device"
            } catch (e: Exception) {
                "Restore failed: ${e.localizedMessage}"
            }
            onResult(msg)
        }
    }

    fun checkForUpdates() {
        viewModelScope.launch {
            // Any outcome of the check is not passed back through this ViewModel.
            updateManager.checkForUpdates()
        }
    }

    fun logout(onLoggedOut: () -> Unit) {
        viewModelScope.launch {
            prefs.setLoggedIn(false)
            prefs.setAuthToken("")
            // Called only after both preference writes have finished.
            onLoggedOut()
        }
    }
}
