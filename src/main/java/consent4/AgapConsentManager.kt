package consent4

import app.privacy.ConsentStatus as AgapConsent

/**
 * The AGAP (Google additional consent) state: the partners' consents and the state they add up
 * to.
 */
internal interface AgapConsentManager {
    fun getCurrentState(): ConsentStateInfo

    fun applyState(state: AgapConsent, info: ConsentStateInfo)
}
