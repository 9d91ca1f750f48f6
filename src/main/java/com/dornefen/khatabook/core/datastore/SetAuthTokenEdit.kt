package com.dornefen.khatabook.core.datastore

import androidx.datastore.preferences.core.MutablePreferences

/** Persists the auth token. */
internal fun setAuthTokenEdit(token: String): suspend (MutablePreferences) -> Unit = {
    it[PreferencesManager.AUTH_TOKEN] = token
}
