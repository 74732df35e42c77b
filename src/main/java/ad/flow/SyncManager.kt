package ad.flow

import app.adid.LatProvider
import app.ads2.Identification
import app.consent10.CompositeConsentStateProvider
import app.device2.DeviceInfoLite
import app.privacy.ConsentStore
import app.session2.SessionTracker
import consent.applies.AppliesProvider
import consent.dto.SyncRequestDto
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import option.SomeOption
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The consent sync: after each consent change (and when the region answer asks for it with
 * Post-Force, or the consent flow first finishes, or the stored TCF data change) the consent state is POSTed to the consent server, whose answer is stored.
 * [ConsentSyncAction] builds the request (kind 2), reads the answer (the last kind), stores it
 * (kind 4) and handles failures (kinds 0 and 3).
 */
class SyncManager internal constructor(
    @JvmField val consents: consent3.ConsentManager,
    @JvmField val regionProvider: AppliesProvider,
    @JvmField val latProvider: LatProvider,
    @JvmField val eventLogger: CompositeConsentStateProvider,
    @JvmField val gdprSettings: ConsentStore,
    @JvmField val vendorListSettings: ConsentStore,
    @JvmField internal val agapSettings: consent4.ConsentStorage,
    @JvmField internal val deviceInfo: DeviceInfoLite,
    private val identification: Identification,
    private val sessionTracker: SessionTracker,
    private val client: ConsentApiClient,
) {
    /** Holds the "sync pending" flag (shouldSync). */
    val settings: SyncFlagsRepository get() = consents.settings

    private var lastSent: SyncRequestDto? = null

    init {
        regionProvider.refreshTrigger.subscribe { ConsentSyncAction(this, 1)(it) }
        // Also when the consent flow first finishes (the initial check passes) and when the stored
        // TCF data change (the vendor list's consents are written after the status).
        Observable.merge(
            listOf(consents.consentChanges, regionProvider.refreshTrigger, settings.observeInitialCheckPassed().asObservable(),
                gdprSettings.preferences.keyChanges)
        ).debounce(100L, TimeUnit.MILLISECONDS).subscribe { sync() }
    }

    /** Sends the consent state when it differs from the last one sent or a sync is pending. */
    @Synchronized
    fun sync() {
        val request = (ConsentSyncAction(this, 2)(Unit) as SomeOption<*>).value as SyncRequestDto? ?: return
        if (request == lastSent && !(settings.observeShouldSync().get() as Boolean)) return
        lastSent = request
        settings.observeShouldSync().set(false)
        val task = ConsentSyncTask(
            client, identification.installationId.get(), identification.getAdId(), identification.getAdId(),
            sessionTracker.session.id, request, gdprSettings.readPreference("IABGPP_GppSID")
        )
        Single.create(task).subscribeOn(Schedulers.io())
            .map { ConsentSyncAction(this, 11)(it)!! }
            .subscribe({ ConsentSyncAction(this, 4)(it) }, { ConsentSyncAction(this, 0)(it) })
    }

    companion object {
        /** A stored time in ms, as the consent server reads dates (UTC, ISO 8601). */
        @JvmStatic
        fun formatTimestamp(millis: Long): String =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(Date(millis))

        /** The answer's consent_ads object, key by key, as kind 4 stores it. */
        @JvmStatic
        fun parseConsentAds(manager: SyncManager, json: JSONObject): Map<String, Any> = manager.client.jsonToMap(json)
    }
}
