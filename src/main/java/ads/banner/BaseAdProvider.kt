package ads.banner

import app.ads.impression.ImpressionData
import app.analytics.events.AdLoadStateInfo
import app.consent.VendorListOption
import app.subscriptions.AdController
import io.reactivex.Observable

/**
 * A banner as the ads module sees it: the load states of its ad cycles, the events of what it shows,
 * and the impression on screen; served to subscribers as an [AdController].
 */
interface BaseAdProvider : AdController {
    val adCycleStream: Observable<AdLoadStateInfo>

    val impressionStream: Observable<Any>

    val impressionData: ImpressionData?

    override fun liveEvents(): Observable<AdLoadStateInfo>? = adCycleStream

    override fun delegateEvents(): Observable<VendorListOption>? = impressionStream.ofType(VendorListOption::class.java)

    override fun currentImpression(): ImpressionData? = impressionData
}
