package app.startup2

import activity.ActivityTracker
import ads.partner.AdsPartnerListExtractor
import agap.AgapManager
import analyticslist.AnalyticsListSource
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.media.d_2
import app.adid.LatProvider2
import app.ads.info.EventBuilder
import app.analytics3.AnalyticsAttributeProvider
import app.consent.ConsentStorage
import app.consent.ccpa.CcpaManager
import app.consent10.CompositeConsentStateProvider
import app.device2.DeviceInfo2
import app.events.EventHandler
import app.region.RegionProviders
import app.session2.SessionTracker
import app.state.AppStateProvider
import com.google.gson.Gson
import consent.ConsentState
import consent.applies.AppliesProvider
import consent.applies.NetworkDependencies
import consent.dto.SyncRequestDto
import consent.vendorlist.VendorListManager
import consent.vendorlist.VendorListSource
import consent3.AdsManager
import consent3.ConsentManager
import easyconsent.RegionState
import io.reactivex.Observable
import network2.NetworkManager

/**
 * The consent module: the consent stores, the region, LAT and vendor list sources, the consent
 * managers (easy, GDPR, CCPA, e-privacy, AGAP) and the [ConsentManager] over them, with the event
 * attributes of their states.
 */
class SdkComponents internal constructor(
    context: Context,
    consent: AdsManager,
    connectionManager: NetworkManager,
    identification: app.ads2.AdsManager,
    applicationTracker: AppStateProvider,
    activityTracker: ActivityTracker,
    sessionTracker: SessionTracker,
    deviceInfo: DeviceInfo2,
) {

    internal val storage = ConsentStorage(context, Gson())

    /** The texts the consent screens show. */
    @JvmField
    val resourceProvider = app.text.ResourceProvider(context)

    /** The states' clock. */
    private val clock = ConsentState()

    @JvmField
    val sdkProvider: AppliesProvider = AppliesProvider(
        sessionTracker,
        storage.applies,
        storage.gdprConsent,
        identification,
        NetworkDependencies(context, connectionManager),
    )

    internal val latProvider = LatProvider2(applicationTracker, storage.lat, identification)

    /** Emits when the device's language changes, so the vendor list is loaded in the new one. */
    private val localeChanges: Observable<Intent> = Observable.create { emitter ->
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                emitter.onNext(intent)
            }
        }
        val appContext = context.applicationContext
        appContext.registerReceiver(receiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED))
        emitter.setCancellable { appContext.unregisterReceiver(receiver) }
    }

    internal val vendorListManager = VendorListManager(
        localeChanges,
        storage.gdprConsent,
        storage.gdprConsentStore,
        storage.privacyConsent,
        context,
        sdkProvider,
        VendorListSource(context, connectionManager),
    )

    internal val partnerList = AdsPartnerListExtractor(storage.gdprConsent)

    internal val gdprManager = app.privacy.ConsentManager(
        storage.gdprConsent,
        storage.gdprConsentStore,
        clock,
        sdkProvider,
        latProvider,
        vendorListManager,
        partnerList,
    )

    val easyManager = RegionState(storage.easyConsent, clock)

    val ccpaManager = CcpaManager(storage.ccpaConsent, clock)

    val privacyManager = app.consent9.ConsentManager(storage.privacyConsent, clock, sdkProvider, easyManager, AnalyticsListSource())

    internal val agapManager = consent4.ConsentManager(
        common.ConsentState(),
        storage.agapConsent,
        storage.gdprConsent,
        AgapManager(storage.agapConsent, partnerList),
        privacyManager,
        partnerList,
    )

    @JvmField
    val modules: d_2

    @JvmField
    val consentSettings: ConsentManager

    /** The consent module's change stream: each change of a consent state, debounced. */
    @JvmField
    val dependencies: ConsentDependencies

    /** The consent sync with the consent server. */
    @JvmField
    val syncManager: ad.flow.SyncManager

    init {
        val easyAttributes = AnalyticsAttributeProvider(easyManager)
        val gdprAttributes = AnalyticsAttributeProvider(gdprManager)
        val ccpaAttributes = AnalyticsAttributeProvider(ccpaManager)
        val agapAttributes = AnalyticsAttributeProvider(agapManager)
        val handlers = listOf<EventHandler>(easyAttributes, gdprAttributes, ccpaAttributes, agapAttributes)
        val allStates = object : CompositeConsentStateProvider {
            override fun applyTo(event: EventBuilder) {
                handlers.forEach { it.onEvent(event) }
            }
        }
        modules = d_2(easyAttributes, gdprAttributes, ccpaAttributes, agapAttributes, allStates)
        consentSettings = ConsentManager(
            storage.consent,
            RegionProviders(
                AnalyticsAttributeProvider(handlers.toSet()),
                AnalyticsAttributeProvider(connectionManager),
                AnalyticsAttributeProvider(latProvider),
            ),
            identification,
            easyManager,
            gdprManager,
            ccpaManager,
            privacyManager,
            agapManager,
            sdkProvider,
            latProvider,
            sessionTracker,
            activityTracker,
            consent,
            connectionManager,
        )
        // The state the ads take after each change; the latest is kept for parts made later (the ads module).
        dependencies = ConsentDependencies(consentSettings.consentChanges.map<Any> { consent3.ConsentState.of(this) }.replay(1).autoConnect(0))
        syncManager = ad.flow.SyncManager(
            consentSettings, sdkProvider, latProvider, allStates, storage.gdprConsent, storage.gdprConsentStore,
            storage.agapConsent, app.device2.DeviceInfoLite(context, identification, sessionTracker), identification,
            sessionTracker, ad.flow.ConsentApiClient(context, connectionManager, com.google.gson.GsonBuilder()
                .registerTypeAdapter(SyncRequestDto::class.java, com.lorrafen.consent2.sync.dto.SyncRequestSerializer()).create()),
        )
    }

    /** What the consent module hands to the parts that wait for consent changes. */
    class ConsentDependencies(@JvmField val updates: Observable<Any>)
}
