package app.consent.ccpa

import consent.BaseConsentStore
import consent.base.BaseConsentManager
import consentstate.MutableConsentState
import datasharing.DataSharingState

/**
 * The CCPA consent: whether the user lets the app sell their data. The privacy settings page
 * sets it; REJECTED means do not sell.
 */
class CcpaManager(store: BaseConsentStore, clock: Any) :
    BaseConsentManager(store, clock), CcpaConsentSource, MutableConsentState {

    override val status: DataSharingState
        get() = super.status as DataSharingState

    override fun update(state: DataSharingState) {
        updateStatus(state)
    }

    override fun state(): CcpaConsentState = when (status) {
        DataSharingState.UNKNOWN -> CcpaConsentState.Unknown
        DataSharingState.ACCEPTED -> CcpaConsentState.Accepted
        DataSharingState.REJECTED -> CcpaConsentState.Rejected
    }
}
