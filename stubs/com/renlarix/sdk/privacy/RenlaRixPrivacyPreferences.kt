// Stand-in for the RenlaRix ad SDK's privacy preferences (com.renlarix.sdk.privacy.RenlaRixPrivacyPreferences):
// a do-not-track flag, unset unless the builder is given one.
package com.renlarix.sdk.privacy

class RenlaRixPrivacyPreferences private constructor(val doNotTrack: Boolean?) {
    class Builder {
        private var doNotTrack: Boolean? = null

        fun setDoNotTrack(doNotTrack: Boolean): Builder = apply { this.doNotTrack = doNotTrack }

        fun build(): RenlaRixPrivacyPreferences = RenlaRixPrivacyPreferences(doNotTrack)
    }
}
