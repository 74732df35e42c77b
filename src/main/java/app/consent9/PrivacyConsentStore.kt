package app.consent9

import app.core.MediationHolder
import app.typeface.adapter.ConfigTypeAdapter
import com.google.gson.Gson
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.BaseConsentStore
import prefs.Preference

/**
 * The e-privacy consent store: its state (UNKNOWN until set) in the shared consent preferences,
 * and the analytics partners' consents by purpose and by legitimate interest.
 */
class PrivacyConsentStore(
    holder: MediationHolder,
    val gson: Gson,
) : BaseConsentStore(holder, ConsentState.UNKNOWN, ConfigTypeAdapter(5)) {

    fun partnersPreference(): Preference<Map<AnalyticsData, Boolean>> =
        createPreference("partnersConsent", gson, AnalyticsFlagMapToken())

    fun analyticsPreference(): Preference<Map<AnalyticsData, Boolean>> =
        createPreference("analyticsConsent", gson, AnalyticsFlagMapSnapshotToken())
}
