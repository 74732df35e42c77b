/*
 * Builds all consent-related stores once, at construction, backing each with a MediationHolder
 * keyed by name over one consent preferences file. Several stores also get the app's default
 * preferences and a Gson instance. Three fields are aliases pointing at the same objects as
 * gdprConsent and privacyConsent, so reads and writes through either name reach one store.
 */
package app.consent

import ad.flow.SyncFlagsRepository
import android.content.Context
import consent4.ConsentStorage as AgapConsentStore
import app.ccpa.CcpaConsentStore
import app.consent9.PrivacyConsentStore
import app.core.MediationHolder
import easyconsent.ConsentStatus
import app.easyconsent.EasyConsentStore
import app.executor.AnalyticsPartnerSets
import prefs.PreferenceModule
import app.privacy.ConsentStore
import app.typeface.adapter.ConfigTypeAdapter
import com.google.gson.Gson

internal class ConsentStorage(
    context: Context,
    gson: Gson,
) {

    val consent: SyncFlagsRepository
    val lat: SyncFlagsRepository
    val applies: SyncFlagsRepository
    val easyConsent: EasyConsentStore
    val gdprConsent: ConsentStore
    val ccpaConsent: CcpaConsentStore
    val privacyConsent: PrivacyConsentStore
    val agapConsent: AgapConsentStore
    val gdprConsentStore: ConsentStore
    val gdprConsentStoreAlias: ConsentStore
    val privacyConsentStore: PrivacyConsentStore
    val syncStore: SyncFlagsRepository

    init {
        // Every MediationHolder below pairs its own key string with this module, so all stores
        // share this one preferences file.
        val moduleNcurs = PreferenceModule(AnalyticsPartnerSets.preferences(context, "com.lorrafen.consent.CONSENT_SETTINGS_V2"))
        val moduleGcurs = PreferenceModule(AnalyticsPartnerSets.defaultPreferences(context))
        consent = SyncFlagsRepository(MediationHolder("consent", moduleNcurs))
        lat = SyncFlagsRepository(MediationHolder("lat", moduleNcurs))
        applies = SyncFlagsRepository(MediationHolder("applies", moduleNcurs))
        // Unlike the flag repositories, this store also gets ConsentStatus.UNKNOWN and a
        // ConfigTypeAdapter alongside its holder.
        easyConsent = EasyConsentStore(
            MediationHolder("easyConsent", moduleNcurs),
            ConsentStatus.UNKNOWN,
            ConfigTypeAdapter(3)
        )
        // The GDPR, CCPA and agap stores also read the default preferences module, not just the
        // consent file.
        gdprConsent = ConsentStore(MediationHolder("gdprConsent", moduleNcurs), moduleGcurs, gson)
        ccpaConsent = CcpaConsentStore(MediationHolder("ccpaConsent", moduleNcurs), moduleGcurs)
        privacyConsent = PrivacyConsentStore(MediationHolder("privacyConsent", moduleNcurs), gson)
        agapConsent = AgapConsentStore(MediationHolder("agapConsent", moduleNcurs), moduleGcurs, gson)
        // Assigned after the originals so these aliases reference the instances already built
        // rather than new ones.
        gdprConsentStore = gdprConsent
        gdprConsentStoreAlias = gdprConsentStore
        privacyConsentStore = privacyConsent
        syncStore = SyncFlagsRepository(MediationHolder("sync", moduleNcurs))
    }
}
