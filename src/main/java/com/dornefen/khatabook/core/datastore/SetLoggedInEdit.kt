package com.dornefen.khatabook.core.datastore

import androidx.datastore.preferences.core.MutablePreferences

/** Persists whether the user is currently logged in. */
internal fun setLoggedInEdit(loggedIn: Boolean): suspend (MutablePreferences) -> Unit = {
    it[PreferencesManager.IS_LOGGED_IN] = loggedIn
}
