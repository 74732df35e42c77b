package app.callbacks

import If.e_2
import consent3.ConfigService
import app.consent.ConsentState
import consent.sdk.ConsentSource
import consentlog.AdsConsentLogger

class ConsentDispatcher(private val consent: ConfigService, adConsents: List<ConsentSource>) {

    init {
        // Sources with neither consumer are dropped once here, so each consent update only visits
        // sources that can receive it.
        val filteredAdConsents = adConsents.filter { it.iabConsentConsumer != null || it.boolConsentConsumer != null }
        consent.consentModule.consentFlow.eventBus
            .w(e_2.b).o(e_2.b)
            .u { consentState -> filteredAdConsents.forEach { dispatchConsent(it, consentState) } }
    }

    companion object {
        /**
         * A source with both consumers gets both calls: the IAB consumer receives the whole state,
         * the bool one only isAllowed for its network.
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
