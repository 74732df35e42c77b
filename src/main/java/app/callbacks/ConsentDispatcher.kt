/*
 * Sends consent to ad network sources each time the consent module's dependencies update. Sources
 * with neither an IAB nor a boolean consumer are filtered out once, at construction. Each update
 * is mapped to a ConsentState snapshot on the computation scheduler and sent to every remaining
 * source.
 */
package app.callbacks

import io.reactivex.schedulers.Schedulers
import consent3.AdsManager as ConfigService
import consent3.ConsentState
import consent.sdk.AdNetworkFragment as ConsentSource
import consentlog.AdsConsentLogger

class ConsentDispatcher(private val consent: ConfigService, adConsents: List<ConsentSource>) {

    init {
        val filteredAdConsents = adConsents.filter { it.iabConsentConsumer != null || it.boolConsentConsumer != null }
        consent.consentModule.dependencies.updates.map { ConsentState.of(consent.consentModule) }
            .subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation())
            .subscribe { consentState -> filteredAdConsents.forEach { dispatchConsent(it, consentState) } }
    }

    companion object {
        /**
         * A source with both consumers gets both calls, first the full IAB state and then a
         * per-network grant or revoke taken from isAllowed with the network's value.
         */
        fun dispatchConsent(adConsent: ConsentSource, consentState: ConsentState) {
            adConsent.iabConsentConsumer?.let {
                AdsConsentLogger.config {
                    "Sending IAB consent to ${adConsent.adNetwork}"
                }

                it(consentState)
            }

            adConsent.boolConsentConsumer?.let {
                val consent = consentState.isAllowed(adConsent.adNetwork.value)

                AdsConsentLogger.config {
                    "Sending bool consent to ${adConsent.adNetwork.value}: ${if (consent) "grant" else "revoke"}"
                }

                it(consent)
            }
        }
    }
}
