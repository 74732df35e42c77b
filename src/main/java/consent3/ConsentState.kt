package consent3

import app.privacy.ConsentStatus
import app.privacy.PartnerConsentMapTypeToken
import app.startup2.SdkComponents
import consent.applies.Region

/**
 * The user's consent as the ad networks take it: whether GDPR or CCPA applies, the IAB TCF and US
 * privacy strings, and each partner network's consent, keyed by the network's value.
 */
class ConsentState(
    val gdprApplies: Boolean,
    val ccpaApplies: Boolean,
    private val gdprStatus: ConsentStatus,
    private val doNotSell: Boolean,
    private val partnerConsents: Map<String, Boolean>,
    val tcfString: String?,
    val ccpaString: String?,
) {

    /** Some consent law applies to the user. */
    val applies: Boolean
        get() = gdprApplies || ccpaApplies

    /** Outside GDPR there is nothing to give; inside it the user must have accepted. */
    val isGdprConsentGiven: Boolean
        get() = !gdprApplies || gdprStatus == ConsentStatus.ACCEPTED

    /**
     * Under CCPA a network may run unless the user opted out of the sale of their data; under GDPR
     * it needs its partner consent (a network with none follows the GDPR consent). Elsewhere all may.
     */
    fun isAllowed(network: String): Boolean = when {
        ccpaApplies -> !doNotSell
        gdprApplies -> partnerConsents[network] ?: isGdprConsentGiven
        else -> true
    }

    override fun toString(): String =
        "ConsentState(gdprApplies=$gdprApplies, ccpaApplies=$ccpaApplies, gdpr=$gdprStatus, " +
            "doNotSell=$doNotSell, partners=$partnerConsents)"

    companion object {
        /** The current state, read from the consent module's GDPR, CCPA and region managers. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun of(module: SdkComponents): ConsentState {
            val store = module.storage.gdprConsent
            val iabPartners = store.createPreference("iabPartnerConsent", store.gson, PartnerConsentMapTypeToken()).get()
            val boolPartners = store.partnerConsent().get() as Map<String, Boolean>
            val usPrivacy = store.preferences.stringPreference("IABUSPrivacy_String")
            return ConsentState(
                gdprApplies = store.gdprApplies.get() == 1,
                ccpaApplies = module.sdkProvider.region == Region.US_CA,
                gdprStatus = module.gdprManager.status,
                doNotSell = module.ccpaManager.state().doNotSell,
                partnerConsents = iabPartners + boolPartners,
                tcfString = if (store.tcString.isSet()) store.tcString.get() else null,
                ccpaString = if (usPrivacy.isSet()) usPrivacy.get() else null,
            )
        }
    }
}
