package consentstate

import datasharing.DataSharingState

/**
 * A consent whose state the user can set directly.
 */
interface MutableConsentState {
    fun update(state: DataSharingState)
}
