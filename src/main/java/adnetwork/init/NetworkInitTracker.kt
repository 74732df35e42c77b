/*
 * Process-wide registry of ad network initializations and of the analytics reported for them.
 * Timing reports go through reportInitFailure and reportInitSuccess, which drop networks outside
 * enabledNetworks and otherwise send an event through the lazily built InitAnalyticsReporter; the
 * track variants use init type 1. Separately, markInitialized records a network once and posts it
 * on initEvents, which addCallback uses to run callbacks that are waiting for that network.
 */
package adnetwork.init

import app.ads3.AdsBaseLogger.DEFAULT as EasyAdsBaseLogger
import com.lorrafen.ads.AdNetwork
import subjects.InitEventBus
import java.util.EnumMap
import java.util.logging.Level

public object NetworkInitTracker {

    val initializedNetworks: MutableSet<AdNetwork> = mutableSetOf()
    val initEvents: InitEventBus<AdNetwork> = InitEventBus()

    public var enabledNetworks: Set<AdNetwork> = emptySet()
    /**
     * Per-network count of reported successes, kept only for enabled networks.
     */
    private val initCounts: MutableMap<AdNetwork, Int> = EnumMap(AdNetwork::class.java)

    public fun trackInitFailure(
        adNetwork: AdNetwork,
        startTime: Long,
        endTime: Long,
        source: String?,
    ) {
        reportInitFailure(adNetwork, startTime, endTime, source, 1)
    }

    public fun reportInitFailure(
        adNetwork: AdNetwork,
        startTime: Long,
        endTime: Long,
        source: String?,
        initType: Int,
    ) {
        if (adNetwork !in enabledNetworks) {
            return
        }
        (reporterLazy.value as InitAnalyticsReporter).reportInit(
            adNetwork = adNetwork,
            startTime = startTime,
            delta = endTime - startTime,
            success = false,
            initType = initType,
            issue = source,
        )
    }

    public fun trackInitSuccess(adNetwork: AdNetwork, startTime: Long, endTime: Long) {
        reportInitSuccess(adNetwork, startTime, endTime, 1)
    }

    public fun reportInitSuccess(
        adNetwork: AdNetwork,
        startTime: Long,
        endTime: Long,
        initType: Int,
    ) {
        if (adNetwork !in enabledNetworks) {
            return
        }
        // The count is sent as the issue text, so a network's third reported success carries "3".
        val count = initCounts.getOrElse(adNetwork) { 0 } + 1
        initCounts[adNetwork] = count
        (reporterLazy.value as InitAnalyticsReporter).reportInit(
            adNetwork = adNetwork,
            startTime = startTime,
            delta = endTime - startTime,
            success = true,
            initType = initType,
            issue = count.toString(),
        )
    }

    public fun markInitializedByMax(adNetwork: AdNetwork) {
        markInitialized(adNetwork, "Max Adapter")
    }

    public fun markInitialized(adNetwork: AdNetwork, source: String) {
        // Repeat marks, whether from the wrapper or from the Max adapter path, are ignored, so
        // markInitialized posts at most one event per network.
        if (adNetwork in initializedNetworks) {
            return
        }
        val log = EasyAdsBaseLogger
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "[NetworksInitTracker] $adNetwork initialized by $source")
        }
        initializedNetworks.add(adNetwork)
        initEvents.post(adNetwork)
    }

    /**
     * Runs [callback] once [adNetwork] is initialized: at once if it already is, otherwise on its
     * first init event.
     */
    public fun addCallback(adNetwork: AdNetwork, callback: () -> Unit) {
        if (adNetwork in initializedNetworks) {
            callback()
        } else {
            // Only the first event for this network triggers the callback; events for other
            // networks are filtered out.
            initEvents.filter { it == adNetwork }.firstElement().subscribe { callback() }
        }
    }

    internal val analyticsLazy: Lazy<Any> = lazy(ServiceFactory.analyticsSource)
    /**
     * Built on the first report: ServiceFactory mode 1 creates the reporter, which in turn forces
     * analyticsLazy to supply EventTracker.
     */
    private val reporterLazy: Lazy<Any> = lazy(ServiceFactory.reporterFactory)
}
