package events

import app.ads.AdFormat
import app.ads.BidSource
import app.ads.data.AdProviderData
import app.ads.data.AdProviderDataBuilder
import app.ads.data.ControllerAttemptBuilder
import app.ads.data.ControllerAttemptData
import app.analytics6.AdSessionTracker
import app.floor.CustomFloorData
import app.consent.ConsentState as Calendar
import logging.DebugLogger as AdsLog
import com.lorrafen.ads.AdNetwork
import java.util.logging.Level

/**
 * Records timing and outcome of each bid source within one ad attempt, for one ad format.
 */
internal class AdTracker(
    private val adType: AdFormat,
    private val calendar: Calendar,
    private val log: AdsLog
) {

    /**
     * Providers that have started but not finished, keyed by source, with start order kept; an
     * entry leaves on finish or snapshot.
     */
    private val adProvidersData: MutableMap<BidSource, AdProviderDataBuilder> = LinkedHashMap()

    /**
     * Current attempt; while it is null, finished providers are dropped instead of recorded.
     */
    private var data: ControllerAttemptBuilder? = null

    /**
     * Ends the attempt: both the attempt and pending providers are reset, so a second call returns
     * null until setCycleProperties runs again.
     */
    fun takeSnapshot(): ControllerAttemptData? {
        val result = data?.let {
            ControllerAttemptData(
                adType = it.adType,
                impressionId = it.propertiesHolder.impressionId,
                adProvidersData = it.adProvidersData
            )
        }

        data = null
        adProvidersData.clear()
        return result
    }

    fun setCycleProperties(adCyclePropertiesHolder: AdSessionTracker) {
        // Replaces any attempt in progress without a snapshot, discarding providers already
        // recorded on it.
        data = ControllerAttemptBuilder(adType, adCyclePropertiesHolder)
    }

    fun startProvider(providerName: BidSource, floor: CustomFloorData?) {
        // A duplicate start only warns; the new builder below overwrites the old one and restarts
        // its timestamp.
        if (adProvidersData.contains(providerName)) {
            if (log.isEnabled) {
                log.logger.log(Level.WARNING, "[ControllerAttemptTracker] ad provider already started")
            }
        }

        adProvidersData[providerName] = AdProviderDataBuilder(providerName).apply {
            startTimestamp = System.currentTimeMillis()
            customFloor = floor
        }
    }

    fun finishProvider(
        providerName: BidSource,
        adNetwork: AdNetwork? = null,
        cpm: Double? = null,
        issue: String? = null,
        customFloor: CustomFloorData? = null
    ) {
        val providerData = adProvidersData[providerName]
        // Finishing an unstarted or already finished source records nothing.
        if (providerData == null) {
            if (log.isEnabled) {
                log.logger.log(Level.WARNING, "[ControllerAttemptTracker] ad provider was finished before starting")
            }
            return
        }

        providerData.endTimestamp = System.currentTimeMillis()
        // A null floor keeps the one given at start.
        customFloor?.let { providerData.customFloor = it }

        // A non-null cpm marks success, with a missing network stored as UNKNOWN; otherwise only
        // the issue, possibly null, is kept.
        if (cpm != null) {
            providerData.success = true
            providerData.adNetwork = adNetwork ?: AdNetwork.UNKNOWN
            providerData.cpm = cpm
        } else {
            providerData.issue = issue
        }

        data?.adProvidersData?.add(
            AdProviderData(
                adProvider = providerData.adProvider,
                adNetwork = providerData.adNetwork,
                cpm = providerData.cpm,
                startTimestamp = providerData.startTimestamp,
                endTimestamp = providerData.endTimestamp,
                isSuccess = providerData.success,
                issue = providerData.issue,
                customFloor = providerData.customFloor
            )
        )

        // Removing the entry makes a repeat finish hit the warning path above.
        adProvidersData.remove(providerName)
    }
}
