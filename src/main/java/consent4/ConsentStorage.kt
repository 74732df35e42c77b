package consent4

import agap.AgapStorage
import com.google.gson.Gson
import consentbase.ConsentStorageBase
import app.core.MediationHolder
import parsers.StateParser
import preference.StoredPreference
import prefs.Preference
import prefs.PreferenceModule
import store.BooleanConverter

internal class ConsentStorage(
    holder: MediationHolder,
    prefs: PreferenceModule,
    private val gson: Gson
) : ConsentStorageBase<AgapConsent>(
    holder, AgapConsent.UNKNOWN, StateParser(1)
), ConsentSettings, AgapStorage {

    /**
     * Stored under the plain key, not through holder.keyOf like the agap values.
     */
    val addtlConsent: Preference<String> =
        prefs.stringPreference("IABTCF_AddtlConsent")

    /**
     * Built directly on the holder's shared preferences with default false, observing changes
     * through the store's key stream.
     */
    override val migrationDone: Preference<Boolean> = run {
        val holderPrefs = holder.prefs
        val key = holder.keyOf("agapMigrationDone")
        val store = holderPrefs.store
        Preference(
            StoredPreference(
                store.sharedPreferences,
                key,
                false,
                BooleanConverter.INSTANCE,
                store.keyChanges
            )
        )
    }

    override val partnerListVersion: Preference<Int> =
        holder.intPreference("agapPartnerListVersion")

    override val consentSpec: Preference<Int> =
        holder.intPreference("agapConsentStringSpecification")

    /**
     * Each call builds a new preference over the same key; the map is stored as JSON through gson.
     */
    override fun getPartnerConsent(): Preference<Map<Int, Boolean>> =
        getPreference(
            "agapPartnerConsent",
            gson,
            ConsentMapType()
        )

    override val vendorsCount: Preference<Int> =
        holder.intPreference("agapVendorsCount")

    /**
     * Keyed through holder.keyOf, unlike addtlConsent.
     */
    override val vendorsVersion: Preference<String> =
        holder.prefs.stringPreference(holder.keyOf("agapVendorsVersionName"))

}
