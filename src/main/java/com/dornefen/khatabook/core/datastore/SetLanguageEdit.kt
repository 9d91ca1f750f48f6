package com.dornefen.khatabook.core.datastore

import androidx.datastore.preferences.core.MutablePreferences

/** Persists the selected language. */
internal fun setLanguageEdit(lang: String): suspend (MutablePreferences) -> Unit = {
    it[PreferencesManager.LANGUAGE] = lang
}
