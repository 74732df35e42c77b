// Stand-in for the RenlaRix ad SDK's entry (com.renlarix.sdk.RenlaRix): keeps the test mode and
// privacy preferences it is given.
package com.renlarix.sdk

import com.renlarix.sdk.privacy.RenlaRixPrivacyPreferences

object RenlaRix {
    @Volatile
    var testMode: Boolean = false
        private set

    @Volatile
    var privacyPreferences: RenlaRixPrivacyPreferences? = null
        private set

    @JvmStatic
    fun setTestMode(enabled: Boolean) {
        testMode = enabled
    }

    @JvmStatic
    fun setPrivacyPreferences(preferences: RenlaRixPrivacyPreferences) {
        privacyPreferences = preferences
    }
}
