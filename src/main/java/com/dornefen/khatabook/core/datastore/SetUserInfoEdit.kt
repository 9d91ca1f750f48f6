package com.dornefen.khatabook.core.datastore

import androidx.datastore.preferences.core.MutablePreferences

/** Persists the user's [name] and [phone] in the same preferences edit. */
internal fun setUserInfoEdit(name: String, phone: String): suspend (MutablePreferences) -> Unit = {
    it[PreferencesManager.USER_NAME] = name
    it[PreferencesManager.USER_PHONE] = phone
}
