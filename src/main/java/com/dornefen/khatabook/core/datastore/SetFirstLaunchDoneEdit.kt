package com.dornefen.khatabook.core.datastore

import androidx.datastore.preferences.core.MutablePreferences

/** Marks the first launch as done. */
internal fun setFirstLaunchDoneEdit(): suspend (MutablePreferences) -> Unit = {
    it[PreferencesManager.IS_FIRST_LAUNCH] = false
}
