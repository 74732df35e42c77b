/*
 * Copies legacy consent preferences into the matching preferences of ConsentStorage. Each legacy
 * key is read only when contains() reports it, converted to the new enum or value, and written. An
 * absent key leaves the new value untouched. Each legacy date is written as both the first and the
 * last modified timestamp of its consent scope. After all copies, two IAB keys are removed from
 * AnalyticsPartnerSets and the syncStore preference is set to true.
 */
package consent

import adapters.EnumConverter
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.view.menu.d_2
import app.consent.ConsentStorage
import app.executor.AnalyticsPartnerSets
import app.privacy.ConsentStatus
import ccpa.CcpaStatus
import consent.applies.ConsentSource
import consent.applies.Region
import consentlog.ConsentLogHolder
import easyconsent.EasyConsentStatus
import flowprefs.LongPreferenceAdapter
import flowprefs.PreferenceAdapter
import preference.StoredPreference
import prefs.PreferenceModule

/**
 * Moves the values of the legacy consent preferences into [ConsentStorage].
 */
public class LegacyConsentMigrator(
    public val context: Context,
    public val consentSettings: ConsentStorage,
) : d_2(context, ConsentLogHolder.logger) {

    /**
     * Returned by the g override below; the same string on each call.
     */
    public val preferencesName: String = "com.lorrafen.consent.CONSENT_SETTINGS"

    override fun g(): String = preferencesName

    /**
     * The legacy keys are handled in a fixed order: GDPR passed, limit ad tracking, region, region
     * source, easy consent state and date, CCPA state and date, ads state and date. After those,
     * the IAB cleanup runs and the sync flag is set last.
     */
    override fun i(preferences: SharedPreferences) {
        val analytics = app.executor.AnalyticsPartnerSets()

        // Checking contains() first keeps a missing key apart from a stored false. If the key is
        // absent, the value is null and no write happens. If the key holds another type, Android's
        // getters throw ClassCastException, and this pattern repeats for every key below.
        val gdprPassed: Boolean? = if (preferences.contains("gdpr_passed")) preferences.getBoolean("gdpr_passed", false) else null
        if (gdprPassed != null) {
            consentSettings.consent
                .statePreference()
                .set(gdprPassed)
        }

        val limitAdTracking: Boolean? = if (preferences.contains("limit_ad_tracking")) preferences.getBoolean("limit_ad_tracking", false) else null
        if (limitAdTracking != null) {
            val latScope = consentSettings.lat.scope
            (latScope.preferences as PreferenceModule)
                .getBoolean(latScope.key("isLatEnabled"))
                .set(limitAdTracking)
        }

        // The stored ints map to regions: 0 becomes OTHER, 1 becomes EU and 2 becomes US_CA. Any
        // other number, such as 5, becomes UNKNOWN.
        val gdprState: Int? = if (preferences.contains("gdpr_state")) preferences.getInt("gdpr_state", 0) else null
        if (gdprState != null) {
            val applies = consentSettings.applies
            val regionPreference = applies.preferences.getObject("region", Region.UNKNOWN, EnumConverter(6))
            regionPreference.set(
                when (gdprState) {
                    0 -> Region.OTHER
                    1 -> Region.EU
                    2 -> Region.US_CA
                    else -> Region.UNKNOWN
                }
            )
        }

        // A key present but holding null also gives null here, so it is skipped like an absent
        // key.
        val gdprDetection: String? = if (preferences.contains("gdpr_detection")) preferences.getString("gdpr_detection", null) else null
        if (gdprDetection != null) {
            val applies = consentSettings.applies
            applies.preferences
                .getObject("region_source", ConsentSource.MANUAL, EnumConverter(7))
                .set(
                    when (gdprDetection) {
                        "no_response" -> ConsentSource.MANUAL
                        else -> ConsentSource.SERVER
                    }
                )
        }

        val easyState: Int? = if (preferences.contains("consent_easy_state")) preferences.getInt("consent_easy_state", 0) else null
        if (easyState != null) {
            consentSettings.easyConsent
                .statePreference()
                .set(
                    when (easyState) {
                        // Only 1 counts as accepted. Zero, negative or other values become
                        // UNKNOWN.
                        1 -> EasyConsentStatus.ACCEPTED
                        else -> EasyConsentStatus.UNKNOWN
                    }
                )
        }

        val easyDate: Long? = if (preferences.contains("consent_easy_date")) preferences.getLong("consent_easy_date", 0) else null
        // One Long adapter is shared by all six timestamp writes below.
        val longAdapter = LongPreferenceAdapter
        if (easyDate != null) {
            // The legacy date becomes both the first and the last modification time.
            val firstScope = consentSettings.easyConsent.scope
            val firstModule = firstScope.preferences as PreferenceModule
            val firstKey = firstScope.key("firstModifiedTimestamp")
            val firstStore = firstModule.store
            // The StoredPreference is built over the scope's own store, with a default of 0L. The
            // legacy date is then written through its adapter into a fresh editor for that store.
            val firstPreference = StoredPreference(firstStore.sharedPreferences, firstKey, 0L, longAdapter, firstStore.keyChanges)
            val firstEditor = (firstPreference.sharedPreferences as SharedPreferences).edit()
            (firstPreference.adapter as PreferenceAdapter<Long>).set(firstPreference.key as String, easyDate, firstEditor)
            // The editor must be applied before the next key is edited. Otherwise this timestamp
            // is never saved.
            firstEditor.apply()
            // The same easy consent scope is used again, so the first and last timestamps both end
            // up equal to easyDate.
            val lastScope = consentSettings.easyConsent.scope
            val lastModule = lastScope.preferences as PreferenceModule
            val lastKey = lastScope.key("lastModifiedTimestamp")
            val lastStore = lastModule.store
            val lastPreference = StoredPreference(lastStore.sharedPreferences, lastKey, 0L, longAdapter, lastStore.keyChanges)
            val lastEditor = (lastPreference.sharedPreferences as SharedPreferences).edit()
            (lastPreference.adapter as PreferenceAdapter<Long>).set(lastPreference.key as String, easyDate, lastEditor)
            lastEditor.apply()
        }

        // The flag is inverted: true (do not sell) stores REJECTED, and false stores ACCEPTED.
        val doNotSell: Boolean? = if (preferences.contains("do_not_sell_option")) preferences.getBoolean("do_not_sell_option", false) else null
        if (doNotSell != null) {
            consentSettings.ccpaConsent
                .statePreference()
                .set(
                    if (doNotSell) {
                        CcpaStatus.REJECTED
                    } else {
                        CcpaStatus.ACCEPTED
                    }
                )
        }

        // The same first/last timestamp pattern as the easy consent date, applied to the CCPA
        // scope.
        val ccpaDate: Long? = if (preferences.contains("ccpa_date")) preferences.getLong("ccpa_date", 0) else null
        if (ccpaDate != null) {
            val firstScope = consentSettings.ccpaConsent.scope
            val firstModule = firstScope.preferences as PreferenceModule
            val firstKey = firstScope.key("firstModifiedTimestamp")
            val firstStore = firstModule.store
            val firstPreference = StoredPreference(firstStore.sharedPreferences, firstKey, 0L, longAdapter, firstStore.keyChanges)
            val firstEditor = (firstPreference.sharedPreferences as SharedPreferences).edit()
            (firstPreference.adapter as PreferenceAdapter<Long>).set(firstPreference.key as String, ccpaDate, firstEditor)
            firstEditor.apply()
            val lastScope = consentSettings.ccpaConsent.scope
            val lastModule = lastScope.preferences as PreferenceModule
            val lastKey = lastScope.key("lastModifiedTimestamp")
            val lastStore = lastModule.store
            val lastPreference = StoredPreference(lastStore.sharedPreferences, lastKey, 0L, longAdapter, lastStore.keyChanges)
            val lastEditor = (lastPreference.sharedPreferences as SharedPreferences).edit()
            (lastPreference.adapter as PreferenceAdapter<Long>).set(lastPreference.key as String, ccpaDate, lastEditor)
            lastEditor.apply()
        }

        // -1 becomes REJECTED and 1 becomes ACCEPTED. Zero and any other value become UNKNOWN.
        val adsState: Int? = if (preferences.contains("consent_ads_state")) preferences.getInt("consent_ads_state", 0) else null
        if (adsState != null) {
            consentSettings.gdprConsent
                .statePreference()
                .set(
                    when (adsState) {
                        -1 -> ConsentStatus.REJECTED
                        1 -> ConsentStatus.ACCEPTED
                        else -> ConsentStatus.UNKNOWN
                    }
                )
        }

        // The ads date becomes both timestamps of the GDPR consent scope.
        val adsDate: Long? = if (preferences.contains("consent_ads_date")) preferences.getLong("consent_ads_date", 0) else null
        if (adsDate != null) {
            val firstScope = consentSettings.gdprConsent.scope
            val firstModule = firstScope.preferences as PreferenceModule
            val firstKey = firstScope.key("firstModifiedTimestamp")
            val firstStore = firstModule.store
            val firstPreference = StoredPreference(firstStore.sharedPreferences, firstKey, 0L, longAdapter, firstStore.keyChanges)
            val firstEditor = (firstPreference.sharedPreferences as SharedPreferences).edit()
            (firstPreference.adapter as PreferenceAdapter<Long>).set(firstPreference.key as String, adsDate, firstEditor)
            firstEditor.apply()
            val lastScope = consentSettings.gdprConsent.scope
            val lastModule = lastScope.preferences as PreferenceModule
            val lastKey = lastScope.key("lastModifiedTimestamp")
            val lastStore = lastModule.store
            val lastPreference = StoredPreference(lastStore.sharedPreferences, lastKey, 0L, longAdapter, lastStore.keyChanges)
            val lastEditor = (lastPreference.sharedPreferences as SharedPreferences).edit()
            (lastPreference.adapter as PreferenceAdapter<Long>).set(lastPreference.key as String, adsDate, lastEditor)
            lastEditor.apply()
        }

        // Both IAB keys are removed whether or not any legacy key above was present. The inner
        // apply is Kotlin's scope function, and the trailing apply() is called on the editor it
        // returns.
        analytics
            .edit()
            .apply {
                remove("IABConsent_SubjectToGDPR")
                remove("IABConsent_ConsentString")
            }.apply()

        // Set to true only after every copy above has run.
        consentSettings.syncStore
            .preference()
            .set(true)
    }
}
