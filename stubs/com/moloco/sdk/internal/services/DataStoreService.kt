// Stand-in for the Moloco SDK's DataStore service: the SDK's preferences store, and its write of one
// string key (WriteKeyAction, taking the caller's continuation like a compiled suspend lambda).
package com.moloco.sdk.internal.services

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.Continuation

class DataStoreService(val store: DataStore<Preferences>)

class WriteKeyAction(
    private val key: Preferences.Key<String>,
    private val value: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[key] = value
    }
}
