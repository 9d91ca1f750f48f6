package com.dornefen.khatabook.core.datastore

import androidx.datastore.preferences.core.MutablePreferences

/** Persists whether the app lock is enabled; the [pin] is only stored when it is not empty. */
internal fun setAppLockEdit(enabled: Boolean, pin: String): suspend (MutablePreferences) -> Unit = {
    it[PreferencesManager.IS_APP_LOCK_ENABLED] = enabled
    if (pin.isNotEmpty()) it[PreferencesManager.APP_PIN] = pin
}
