/*
 * Maps the consent settings to preferences. The consent string uses the IAB TCF additional-consent
 * key through the preference module, and the other settings use keys built by the mediation
 * holder. The partner consent map is stored as JSON through the given Gson and ConsentMapType.
 * getPartnerConsent builds a new Preference on each call, each with the same key.
 */
package consent4

import agap.AgapStorage
import com.google.gson.Gson
import consent.BaseConsentStore
import app.core.MediationHolder
import app.privacy.ConsentStatus as AgapConsent
import app.typeface.adapter.ConfigTypeAdapter as StateParser
import prefs.Preference
import prefs.PreferenceModule

internal class ConsentStorage(
    holder: MediationHolder,
    prefs: PreferenceModule,
    private val gson: Gson
) : BaseConsentStore(
    holder, AgapConsent.UNKNOWN, StateParser(1)
), ConsentSettings, AgapStorage {

    val addtlConsent: Preference<String> =
        prefs.stringPreference("IABTCF_AddtlConsent")

    override val migrationDone: Preference<Boolean> =
        holder.preferences.getPreference(holder.prefKey("agapMigrationDone"))

    override val partnerListVersion: Preference<Int> =
        holder.intPreference("agapPartnerListVersion")

    override val consentSpec: Preference<Int> =
        holder.intPreference("agapConsentStringSpecification")

    override fun getPartnerConsent(): Preference<Map<Int, Boolean>> =
        createPreference(
            "agapPartnerConsent",
            gson,
            ConsentMapType()
        )

    override val vendorsCount: Preference<Int> =
        holder.intPreference("agapVendorsCount")

    override val vendorsVersion: Preference<String> =
        holder.stringPreference("agapVendorsVersionName")

}
