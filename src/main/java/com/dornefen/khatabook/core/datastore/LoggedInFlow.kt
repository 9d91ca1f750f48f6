package com.dornefen.khatabook.core.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Cold [Flow] that emits the logged-in flag, or false when unset, for each preferences update. */
class LoggedInFlow(private val source: Flow<Preferences>) : Flow<Boolean> {
    /**
     * Emits once per source update, even when the flag is unchanged; unset reads as false.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        source.collect { prefs -> collector.emit(prefs[PreferencesManager.IS_LOGGED_IN] ?: false) }
}
