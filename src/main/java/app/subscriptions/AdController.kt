package app.subscriptions

import app.ads.impression.ImpressionData
import app.analytics.events.AdLoadStateInfo
import app.consent.VendorListOption
import io.reactivex.Observable

/**
 * An ad format's controller as its subscribers see it: two event streams and the impression on
 * screen. Either stream may be absent.
 */
interface AdController {
    fun liveEvents(): Observable<AdLoadStateInfo>?

    fun delegateEvents(): Observable<VendorListOption>?

    fun currentImpression(): ImpressionData?

    /** Refreshes the controller; the format controllers here have nothing to refresh. */
    fun update() {}
}
