package com.dornefen.khatabook.core.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Cold [Flow] that emits the persisted auth token, or an empty string when unset, for each preferences update. */
class AuthTokenFlow(private val source: Flow<Preferences>) : Flow<String> {
    /**
     * Each collection re-collects the source; a missing token is emitted as an empty string, never
     * null.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
        source.collect { prefs -> collector.emit(prefs[PreferencesManager.AUTH_TOKEN] ?: "") }
}
