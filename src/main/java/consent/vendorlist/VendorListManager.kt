package consent.vendorlist

import Mf.A
import android.content.Context
import consent.applies.AppliesProvider
import consent.applies.Region
import callables.VendorListStateCallable
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import functions.RefreshFunction
import app.privacy.ConsentStore
import gdpr.ConsentValue
import handlers.VendorListSaveFunction
import hg.F_2
import initializers.LazyInitializer
import logs.ConsentLogHolder
import consent.vendorlist2.VendorListMapper
import app.consent9.ConsentState
import app.consent9.PrivacyConsentStore
import app.core.ObjectHolder
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import kotlin.concurrent.withLock
import xf.L_2
import xf.t_2
import xf.y_2

/**
 * Keeps the vendor list metadata in preferences and its raw json in "vendor_list.json", and
 * refreshes it whenever any of the merged triggers below emits.
 */
internal class VendorListManager(
    updates: L_2,
    val settings: ConsentStore,
    val gdprConsentSettings: ConsentStore,
    val privacyConsentSettings: PrivacyConsentStore,
    val context: Context,
    val consentConfig: AppliesProvider,
    val vendorListSource: VendorListSource,
) {

    val gson: Gson = GsonBuilder().registerTypeAdapterFactory(InvalidTypeParserFactory()).create()

    val vendorListStore = VendorListMapper()

    val refreshState = ObjectHolder(9)
    val updateEvents = Jf.h_2()
    val lock = ReentrantLock()
    val vendorsCountSubject: hg.r_2 = F_2.c()

    val lazyVendorList: Mf.n_2 = com.moloco.sdk.internal.publisher.nativead.i_2.z0(LazyInitializer(this, 6))

    init {
        // Four trigger sources are merged; each emission starts a vendor list refresh on the io scheduler.
        val initialState = xf.o_2(
            jf.m_2.h(VendorListStateCallable(this, 1)),
            VendorListLambdas.onInitialNext,
            qf.f_2.d,
            qf.f_2.c
        )
        val updateTriggers = xf.o_2(updates, VendorListLambdas.onUpdatesNext, qf.f_2.d, qf.f_2.c)
        val configVersionTriggers = xf.o_2(
            t_2(consentConfig.requiredVendorListVersion.a(), VendorListLambdas.configVersionMapper, 0),
            VendorListLambdas.onConfigVersionNext,
            qf.f_2.d,
            qf.f_2.c
        )
        val seed = Mf.j_2(false, consentConfig.region())
        // Region changes are folded into a running state seeded with the current region, so each
        // change can trigger a refresh.
        val regionScan = xf.m_2(consentConfig.regionChanges, qf.e_2(seed), RegionScan.accumulator)
        val regionTriggers = xf.o_2(
            t_2(regionScan, VendorListLambdas.regionMapper, 0),
            VendorListLambdas.onRegionNext,
            qf.f_2.d,
            qf.f_2.c
        )
        val triggers = jf.m_2.l(initialState, updateTriggers, configVersionTriggers, regionTriggers).k(4)
        y_2(triggers, RefreshFunction(this, 1)).k(If.e_2.c).h()
    }

    fun refreshVendorList(isForcedRefresh: Boolean): jf.a_2 {
        // A vendor list is skipped only when all three hold: the region is not EU, GDPR consent is
        // unknown, and privacy consent is unknown. A forced refresh bypasses this check.
        val isGdprConsentUnknownOutsideEu = consentConfig.region() != Region.EU &&
            gdprConsentSettings.statePreference().c() == ConsentValue.UNKNOWN
        val isPrivacyConsentUnknown = privacyConsentSettings.statePreference().c() == ConsentState.UNKNOWN

        if (isGdprConsentUnknownOutsideEu && isPrivacyConsentUnknown && !isForcedRefresh) {
            val log = ConsentLogHolder.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[VendorList] vendor list is not needed, ad prefs won't be shown, skipped")
            }
            return tf.h_2.b
        }

        if (isVendorListUpToDate()) {
            val log = ConsentLogHolder.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[VendorList] vendor list is already updated, skipped")
            }
            return tf.h_2.b
        }

        // Only the caller that flips the flag from false to true starts a load. Concurrent callers
        // get the completable of the running refresh instead of starting a second one.
        val isRefreshInProgress = !refreshState.inProgress.compareAndSet(false, true)

        if (isRefreshInProgress) {
            val log = ConsentLogHolder.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[VendorList] Refresh already in progress, skipped")
            }
            return refreshState.asCompletable()
        }

        val log = ConsentLogHolder.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[VendorList] refresh started")
        }

        // This language is saved as "vendorListRequestedLanguage", so a later change of device
        // language makes isVendorListUpToDate false.
        val language = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.r0(context)

        // The list is loaded on the io scheduler, then parsed and saved with the requested
        // language. The result is completed as a single completable.
        val loadFromSource = yf.d_2(androidx.fragment.app.c_2(8, vendorListSource, language), 0).j(If.e_2.c)
        val parsed = yf.j_2(loadFromSource, Snapshot(this, 2), 1)
        val saved = yf.h_2(parsed, VendorListSaveFunction(14, this, language), 1)
        return yf.h_2(saved, Snapshot(this, 3), 0).d()
    }

    /**
     * Returns current version of the vendor list, or -1 if none is stored.
     */
    fun getVendorListVersion(): Int =
        (settings.preferences.intPreference(-1, "vendorListVersion").c() as Number).toInt()

    /**
     * True when the stored vendor list has a supported specification, is not older than the
     * required version and was requested in the current language.
     */
    fun isVendorListUpToDate(): Boolean {
        val preferences = settings.preferences
        val isSpecificationSupported =
            (preferences.intPreference(2, "vendorListSpecification").c() as Number).toInt() >= 3
        // The != -1 check keeps a missing list from passing when the required version is -1 or
        // lower.
        val isVersionActual = getVendorListVersion() >= (consentConfig.requiredVendorListVersion.c() as Number).toInt() &&
            getVendorListVersion() != -1
        val language = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.r0(context)
        val isSameLanguage =
            language == preferences.rxPreferences.d(preferences.prefixedKey("vendorListRequestedLanguage")).c()
        return isVersionActual && isSpecificationSupported && isSameLanguage
    }

    /**
     * Unlike isVendorListUpToDate, this ignores the required version and language. A stored list
     * with a supported specification is enough.
     */
    fun isVendorListValid(): Boolean =
        getVendorListVersion() != -1 &&
            (settings.preferences.intPreference(2, "vendorListSpecification").c() as Number).toInt() >= 3

    /**
     * Reads the stored json, parses it, maps it on the io scheduler and imports it. Failures go to
     * loadErrorHandler.
     */
    fun loadVendorList(doOnNext: Boolean): yf.j_2 {
        val readVendorList = yf.i_2(VendorListCallable(this, 1), 1)
        val parseReference = ParseVendorListJsonReference(
            1,
            this,
            VendorListManager::class.java,
            "parseVendorListJson",
            "parseVendorListJson(Ljava/lang/String;)Lcom/lorrafen/consent2/agreement/gdpr/vendorlist/dto/VendorListDto;",
            0
        )
        val parsed = yf.j_2(readVendorList, parseReference, 1)
        val mapped = yf.j_2(parsed, Snapshot(this, 1), 1).j(If.e_2.c)
        val imported = yf.j_2(mapped, ImportVendorListFunction(this, doOnNext), 1)
        return yf.j_2(imported, VendorListLambdas.loadErrorHandler, 1)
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
            // The version, languages, count and file are written under one lock, so concurrent
            // saves cannot interleave fields from different lists.
            manager.lock.withLock {
                settings.preferences.intPreference(2, "vendorListSpecification").e(vendorList.specificationVersion)
                settings.preferences.intPreference(-1, "vendorListVersion").e(vendorList.version)
                val languagePreferences = settings.preferences
                languagePreferences.rxPreferences.d(languagePreferences.prefixedKey("vendorListLanguage"))
                    .e(vendorList.language)
                val requestedLanguagePreferences = settings.preferences
                requestedLanguagePreferences.rxPreferences
                    .d(requestedLanguagePreferences.prefixedKey("vendorListRequestedLanguage"))
                    .e(requestedLanguage)
                settings.preferences.counterPreference("vendorsCount").e(vendors.size)
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.M1(
                    File(manager.context.filesDir, "vendor_list.json"),
                    json,
                    fg.a_2.a
                )
            }

            // The count and update event are published after the lock is released, so subscribers
            // never run while holding it.
            manager.vendorsCountSubject.b0(vendors.size)
            manager.updateEvents.b(A.a)
        }
    }
}
