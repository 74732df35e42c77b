/*
 * Loads the partner list from the repository and applies it as ACCEPTED with version 1, giving
 * every partner id consent; repeated ids collapse into one entry.
 */
package consent4

import agap.AgapPartner
import app.privacy.ConsentStatus as AgapConsent

internal class ConsentMapLoader(
    private val manager: ConsentManager
) {

    suspend fun load() {
        val list = manager.repository.loadPartners()
        val partnersConsent = list.map(AgapPartner::partnerId)
            .associateWithTo(mutableMapOf()) { true }

        manager.applyState(AgapConsent.ACCEPTED, ConsentStateInfo(partnersConsent, 1))
    }

}
