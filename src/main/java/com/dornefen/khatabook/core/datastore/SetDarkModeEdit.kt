package com.dornefen.khatabook.core.datastore

import androidx.datastore.preferences.core.MutablePreferences

/** Persists whether dark mode is enabled. */
internal fun setDarkModeEdit(enabled: Boolean): suspend (MutablePreferences) -> Unit = {
    it[PreferencesManager.DARK_MODE] = enabled
}
