// Stand-in for the Moloco SDK's user tracker: keeps the publisher's user key.
package com.moloco.sdk.internal.services.usertracker

internal interface UserTracker {
    suspend fun saveKey(key: String)
}
