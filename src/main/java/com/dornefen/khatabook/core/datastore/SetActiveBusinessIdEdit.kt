package com.dornefen.khatabook.core.datastore

import androidx.datastore.preferences.core.MutablePreferences

/** Persists the id of the business currently selected. */
internal fun setActiveBusinessIdEdit(id: Long): suspend (MutablePreferences) -> Unit = {
    it[PreferencesManager.ACTIVE_BUSINESS_ID] = id
}
