/*
 * Keeps the stored vendor list current. On construction it merges locale, server-version and
 * region triggers into calls to refreshVendorList. That method skips when the list is not needed,
 * already current or already being refreshed; otherwise it loads JSON from vendorListSource,
 * parses it and hands it to saveVendorList. saveVendorList writes the specification, version,
 * languages and vendor count to the settings preferences and the raw JSON to vendor_list.json,
 * then emits on vendorsCountSubject and updateEvents. The freshness checks read back those same
 * preferences, so after a save, later refreshes are no-ops until the server version or the
 * requested language changes. loadVendorList is the separate read path, going through
 * VendorListLoader, VendorListJsonParser and CachedVendorListFallback.
 */
package consent.vendorlist

import android.content.Context
import consent.applies.AppliesProvider
import consent.applies.Region
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.privacy.ConsentStore
import app.privacy.ConsentStatus as ConsentValue
import consentlog.ConsentLogHolder
import consent.vendorlist2.VendorListMapper
import app.consent9.ConsentState
import app.consent9.PrivacyConsentStore
import app.core.ObjectHolder
import com.moloco.sdk.internal.publisher.nativead.i_2
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableSharedFlow
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock

/**
 * settings holds the vendor list metadata, while gdprConsentSettings and privacyConsentSettings
 * are read only to decide whether a refresh is needed at all.
 */
internal class VendorListManager(
    updates: Observable<*>,
    val settings: ConsentStore,
    val gdprConsentSettings: ConsentStore,
    val privacyConsentSettings: PrivacyConsentStore,
    val context: Context,
    val consentConfig: AppliesProvider,
    val vendorListSource: VendorListSource,
) {

    val gson: Gson = GsonBuilder().registerTypeAdapterFactory(InvalidTypeParserFactory()).create()

    val vendorListStore = VendorListMapper()

    /**
     * refreshState.first is used as an AtomicBoolean flag that refreshVendorList claims with
     * compareAndSet. Callers arriving while it is held get refreshState.resolveResult() instead of
     * starting a second load.
     */
    val refreshState = ObjectHolder(9)
    /**
     * Receives one Unit after each saveVendorList, sent once the lock has been released.
     */
    val updateEvents = PublishSubject.create<Unit>()
    /**
     * Serializes saveVendorList's preference and file writes, so concurrent saves do not
     * interleave.
     */
    val lock = ReentrantLock()
    /**
     * Replays the latest vendor count to new collectors. saveVendorList feeds it with tryEmit,
     * which does not suspend.
     */
    val vendorsCountSubject = MutableSharedFlow<Int>(1)

    // Loads, parses and saves the embedded vendor list once, on first use.
    val lazyVendorList: Lazy<Any> = i_2.z0 { VendorListLoadAction(this, 0)(VendorListLoader(this, 0).call()) }

    init {
        // Four trigger sources are merged; each emission starts a vendor list refresh on the io scheduler.
        // A stored list requested in another language than the current one means the locale
        // changed while the app was not running.
        val initialState = Observable.fromCallable { isVendorListValid() && !isRequestedLanguageCurrent() }
            .filter { it }
            .doOnNext { VendorListAction.LOCALE_CHANGED_WHILE_KILLED(it) }
        // Every emission of updates counts as a locale change, whatever its value.
        val updateTriggers = updates.doOnNext { VendorListAction.LOCALE_CHANGED(it) }
        // Fires when the server vendor list version changes to a value that IS_VALID_VERSION
        // accepts.
        val configVersionTriggers = consentConfig.serverVendorListVersion.asObservable()
            .filter { VendorListAction.IS_VALID_VERSION(it) as Boolean }
            .doOnNext { VendorListAction.LOG_SERVER_VERSION_CHANGED(it) }
        // The scan is seeded with false and the region read now, so the first applies state is
        // reduced against the current region.
        val seed = Pair(false, consentConfig.region)
        val regionScan = consentConfig.appliesState.scan(seed) { acc, region -> RegionReducer.INSTANCE(acc, region) as Pair<Boolean, Region> }
        val regionTriggers = regionScan
            .filter { VendorListAction.IS_MOVED_TO_EU(it) as Boolean }
            .doOnNext { VendorListAction.LOG_MOVE_TO_EU(it) }
        val triggers = Observable.merge(initialState, updateTriggers, configVersionTriggers, regionTriggers)
        // onErrorComplete keeps one failed refresh from terminating the merged trigger stream.
        // Overlapping triggers are collapsed by the in-progress flag in refreshVendorList.
        triggers.flatMapCompletable { refreshVendorList(false).onErrorComplete() }.subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * isForcedRefresh only bypasses the not-needed check; an up-to-date list or a refresh already
     * running still short-circuits.
     */
    fun refreshVendorList(isForcedRefresh: Boolean): Completable {
        val isGdprConsentUnknownOutsideEu = consentConfig.region != Region.EU &&
            gdprConsentSettings.statePreference().get() == ConsentValue.UNKNOWN
        val isPrivacyConsentUnknown = privacyConsentSettings.statePreference().get() == ConsentState.UNKNOWN

        // Example: the region is not EU, both consent states are UNKNOWN and the refresh is not
        // forced, so it completes at once. In the EU, or with either consent already set, it goes
        // on.
        if (isGdprConsentUnknownOutsideEu && isPrivacyConsentUnknown && !isForcedRefresh) {
            val log = ConsentLogHolder.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[VendorList] vendor list is not needed, ad prefs won't be shown, skipped")
            }
            return Completable.complete()
        }

        if (isVendorListUpToDate()) {
            val log = ConsentLogHolder.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[VendorList] vendor list is already updated, skipped")
            }
            return Completable.complete()
        }

        // compareAndSet returns false when another refresh already holds the flag, so only one
        // caller goes on to load.
        val isRefreshInProgress = !(refreshState.first as AtomicBoolean).compareAndSet(false, true)

        if (isRefreshInProgress) {
            val log = ConsentLogHolder.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[VendorList] Refresh already in progress, skipped")
            }
            return refreshState.resolveResult()
        }

        val log = ConsentLogHolder.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[VendorList] refresh started")
        }

        val language = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.r0(context)

        // The network load runs on the io scheduler. vendorListSource.load throws when offline or
        // on an unsuccessful response, and that error ends in the onErrorResumeNext branch.
        val loadFromSource = Single.fromCallable { vendorListSource.load(language) }.subscribeOn(Schedulers.io())
        // Mode 2 turns the (language, json) pair into a pair that is destructured below as (json,
        // vendorList).
        val parsed = loadFromSource.map { json -> VendorListLoadAction(this, 2)(Pair(language, json)) as Pair<*, *> }
        val saved = parsed.flatMapCompletable { (json, vendorList) ->
            Completable.fromAction { saveVendorList(this, vendorList as VendorListData, language, json as String) }
        }
        // Success and failure both end the refresh; a failure is logged and not passed on.
        return saved.doOnComplete { refreshState.reset() }
            .onErrorResumeNext { error: Throwable -> Completable.fromAction { VendorListLoadAction(this, 3)(error) } }
    }

    /**
     * Returns current version of the vendor list, or -1 if none is stored.
     */
    fun getVendorListVersion(): Int =
        (settings.preferences.intPreference(-1, "vendorListVersion").get() as Number).toInt()

    /**
     * True when the stored vendor list has a supported specification, is not older than the
     * required version and was requested in the current language.
     */
    fun isVendorListUpToDate(): Boolean {
        // Example: stored version 5 with server version 6 gives false. Stored 6 with server 6,
        // specification 3 and an unchanged language gives true. The != -1 check stops a missing
        // list from counting as current when the server version is -1 or lower.
        val preferences = settings.preferences
        // An absent specification reads as 2, which fails the >= 3 check.
        val isSpecificationSupported =
            (preferences.intPreference(2, "vendorListSpecification").get() as Number).toInt() >= 3
        val isVersionActual = getVendorListVersion() >= (consentConfig.serverVendorListVersion.get() as Number).toInt() &&
            getVendorListVersion() != -1
        val isSameLanguage = isRequestedLanguageCurrent()
        return isVersionActual && isSpecificationSupported && isSameLanguage
    }

    /** Whether the stored list was requested in the device's current language. */
    fun isRequestedLanguageCurrent(): Boolean {
        val language = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.r0(context)
        // Compares against the requested language saved by saveVendorList, not the list's own
        // language, so a server answering in another language does not make the list look stale.
        // When nothing has been saved, the comparison fails.
        return language == settings.mediationHolder.stringPreference("vendorListRequestedLanguage").get()
    }

    /**
     * Unlike isVendorListUpToDate, it ignores the server version and the language; it only checks
     * that some list with a supported specification was saved.
     */
    fun isVendorListValid(): Boolean =
        getVendorListVersion() != -1 &&
            (settings.preferences.intPreference(2, "vendorListSpecification").get() as Number).toInt() >= 3

    /**
     * The doOnNext flag is passed on to CachedVendorListFallback. FILTER_VENDORS runs last, so
     * every success value is the filtered list.
     */
    fun loadVendorList(doOnNext: Boolean): Single<VendorListData> {
        val readVendorList = Single.fromCallable(VendorListLoader(this, 1))
        val parseReference = VendorListJsonParser(this)
        val parsed = readVendorList.map(parseReference)
        // subscribeOn moves the subscription of the whole chain, including the read, onto the io
        // scheduler.
        val mapped = parsed.map { dto -> VendorListLoadAction(this, 1)(dto) as VendorListData }.subscribeOn(Schedulers.io())
        val imported = mapped.map { list -> CachedVendorListFallback(this, doOnNext)(list) as VendorListData }
        return imported.map { list -> VendorListAction.FILTER_VENDORS(list) as VendorListData }
    }

    companion object {
        /**
         * Stores the vendor list metadata and its raw json under the lock,
         * then publishes the vendors count and an update event.
         */
        @JvmStatic
        fun saveVendorList(
            manager: VendorListManager,
            vendorList: VendorListData,
            requestedLanguage: String,
            json: String
        ) {
            val settings = manager.settings
            val vendors = vendorList.vendors
            manager.lock.withLock {
                settings.preferences.intPreference(2, "vendorListSpecification").set(vendorList.specificationVersion)
                settings.preferences.intPreference(-1, "vendorListVersion").set(vendorList.version)
                val languagePreferences = settings.mediationHolder
                languagePreferences.stringPreference("vendorListLanguage")
                    .set(vendorList.language)
                val requestedLanguagePreferences = settings.mediationHolder
                requestedLanguagePreferences
                    .stringPreference("vendorListRequestedLanguage")
                    .set(requestedLanguage)
                settings.mediationHolder.intPreference("vendorsCount").set(vendors.size)
                // The JSON file is written inside the lock as well, so for other saves the file
                // and the preferences describing it change together.
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.M1(
                    File(manager.context.filesDir, "vendor_list.json"),
                    json,
                    Charsets.UTF_8
                )
            }

            // Emitting after the lock is released keeps subscriber code from running while the
            // lock is held.
            manager.vendorsCountSubject.tryEmit(vendors.size)
            manager.updateEvents.onNext(Unit)
        }
    }
}
