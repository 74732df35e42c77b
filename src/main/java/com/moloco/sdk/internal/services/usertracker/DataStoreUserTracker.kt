/*
 * Stores a user key in the preferences data store by running edit() with a write action for one
 * fixed string preference key.
 */
package com.moloco.sdk.internal.services.usertracker

import androidx.datastore.preferences.core.stringPreferencesKey as e_2
import com.moloco.sdk.internal.services.DataStoreService
import com.moloco.sdk.internal.services.WriteKeyAction
import androidx.datastore.preferences.core.edit

internal class DataStoreUserTracker(private val dataStore: DataStoreService) : UserTracker {
    override suspend fun saveKey(key: String) {
        dataStore.store.edit(WriteKeyAction(e_2("com.moloco.sdk.mref"), key, null))
    }
}
