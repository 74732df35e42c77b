package easyconsent

import app.consent.easy.EasyConsentSource
import app.consent.easy.EasyConsentState
import consent.BaseConsentStore
import consent.base.BaseConsentManager
import io.reactivex.Observable

/**
 * The easy consent: the user's acceptance of the app's terms, kept in [store] (UNKNOWN until
 * accepted).
 */
class RegionState(store: BaseConsentStore, clock: Any) : BaseConsentManager(store, clock), EasyConsentSource {

    override val status: ConsentStatus
        get() = super.status as ConsentStatus

    fun setStatus(status: ConsentStatus) {
        updateStatus(status)
    }

    fun getCurrentState(): ConsentStatus = status

    /** Each change of the state (see [changes]). */
    val stateChanges: Observable<Any>
        get() = changes

    override fun consentState(): EasyConsentState = when (status) {
        ConsentStatus.UNKNOWN -> EasyConsentState.Unknown
        ConsentStatus.ACCEPTED -> EasyConsentState.Accepted
    }
}
