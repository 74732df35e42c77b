package consent4

import prefs.Preference

/**
 * The stored AGAP consent: the partners' consents, the partner list version they were given for,
 * the consent string's specification and whether the old string was migrated.
 */
internal interface ConsentSettings {
    val migrationDone: Preference<Boolean>
    val partnerListVersion: Preference<Int>
    val consentSpec: Preference<Int>
    fun getPartnerConsent(): Preference<Map<Int, Boolean>>
}
