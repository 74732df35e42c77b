/*
 * Keeps the consent region in stored settings and refreshes it from the consent server. A refresh
 * reads the ad id, the session id and two stored consent preferences, runs AppliesHttpCall on the
 * io scheduler, parses the response, and hands the outcome to AppliesRefreshHandler instances
 * chosen by branch number. refreshGuard prevents overlapping refreshes: refresh sets its flag with
 * a compare-and-set, and the handlers reset it when the request ends. Session starts trigger
 * refreshes, and requestRegion chains a refresh, a step on the guard and a read of the stored
 * region into one Single.
 */
package consent.applies

import ad.flow.SyncFlagsRepository
import app.ads2.Identification
import app.core.ObjectHolder
import app.privacy.PrivacyConsentSource
import app.session2.SessionTracker
import app.typeface.adapter.ConfigTypeAdapter
import app.session2.SESSION_STARTED
import scope.holder.ScopeHolder as ConsentScope
import consentlog.ConsentLogHolder
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

class AppliesProvider(
    val sessionTracker: SessionTracker,
    settings: SyncFlagsRepository,
    val gdprConsentSettings: PrivacyConsentSource,
    val appIdSource: Identification,
    val requestService: NetworkDependencies,
) : AppliesSource {

    // Holds the flag that marks a refresh in progress
    val refreshGuard = ObjectHolder(9)

    /**
     * Reads UNKNOWN until a successful refresh stores the server's region.
     */
    val regionSetting =
        settings.storage.getObject("region", Region.UNKNOWN, ConfigTypeAdapter(6))
    /**
     * Reads MANUAL by default, and each successful refresh sets it to SERVER.
     */
    val regionSourceSetting =
        settings.storage.getObject("region_source", ConsentSource.MANUAL, ConfigTypeAdapter(7))

    /**
     * Holds -1 until a successful refresh stores the server's vendor list version.
     */
    val serverVendorListVersion = settings.storage.getInteger(-1, "serverGdprVendorListVersion")
    /**
     * Defaults to 2, and each successful refresh writes 3.
     */
    val serverVendorListSpecification = settings.storage.getInteger(2, "serverGdprVendorListSpecification")

    /**
     * Emits once for each successful response whose post force header is non-zero.
     */
    val refreshTrigger = PublishSubject.create<Unit>()

    /**
     * Emits the stored region, skipping repeats of the same value.
     */
    val appliesState = regionSetting.asObservable().distinctUntilChanged()

    init {
        // Every session start starts a refresh. refresh itself drops
        // calls while one is running.
        sessionTracker.observeState().filter { it == SESSION_STARTED }
            .onEach { refresh() }
            .launchIn(ConsentScope.scope)
    }

    override val region: Region
        get() = regionSetting.get()

    override val regionSource: ConsentSource
        get() = regionSourceSetting.get()

    override fun refresh() {
        // Only the caller that flips the flag from false to true runs a refresh. A concurrent call
        // returns here without sending a request.
        if (!(refreshGuard.first as AtomicBoolean).compareAndSet(false, true)) {
            if (ConsentLogHolder.isEnabled) {
                ConsentLogHolder.log.logger.log(Level.FINE, "[AppliesProvider] Refresh already in progress, skipped")
            }
            return
        }

        if (ConsentLogHolder.isEnabled) {
            ConsentLogHolder.log.logger.log(Level.FINE, "[AppliesProvider] refresh started")
        }

        // These values are read on the calling thread, before the request is subscribed on the io
        // scheduler.
        val easyAppId = appIdSource.getAdId()
        val sessionNum = sessionTracker.session.id
        val gppSid = gdprConsentSettings.readPreference("IABGPP_GppSID")
        val tcfDate = gdprConsentSettings.readPreference("TCF_Date")

        // Branch 0 handles a failed refresh and branch 1 a successful one. Both reset the guard,
        // so the next call can run.
        val errorHandler = AppliesRefreshHandler(this, 0)
        val successHandler = AppliesRefreshHandler(this, 1)

        // The blocking HTTP call runs on the io scheduler, so refresh returns before the request
        // completes.
        Single
            .create(
                AppliesHttpCall(
                    requestService = requestService,
                    easyAppId = easyAppId,
                    sessionNumber = sessionNum,
                    gppSid = gppSid,
                    tcfDate = tcfDate,
                )
            )
            .map { response -> response.toConsentData() }
            .doOnError { error ->
                if (ConsentLogHolder.isEnabled) {
                    // This only logs; the same error still reaches the error handler below.
                    ConsentLogHolder.log.logger.log(Level.SEVERE, "Error on load region request: ${error.message}")
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { error -> errorHandler(error) },
                onSuccess = { appliesData -> successHandler(appliesData) }
            )
    }

    // Starts a refresh, waits until it is finished and emits the stored region
    @Suppress("UNCHECKED_CAST")
    override fun requestRegion(): Single<Region> {
        // refresh runs on subscription and returns Unit at once, whether it started a request or
        // skipped because one was running.
        val refreshCall = Single.fromCallable { refresh() }
        // Branch 2 turns the guard's resolveResult into a Single that emits Unit.
        val waitForRefresh = AppliesRefreshHandler(this, 2)
        val afterRefresh = refreshCall.flatMap { waitForRefresh(it) as SingleSource<Any> }
        // Branch 3 emits whatever region is stored when the previous step emits.
        val readRegion = AppliesRefreshHandler(this, 3)
        return afterRefresh.flatMap { readRegion(it) as SingleSource<Region> }
    }
}
