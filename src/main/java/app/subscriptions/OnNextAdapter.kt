/*
 * Typed onNext callback that casts each value and pushes it into a PublishSubject. The target
 * picks the event type, so one class serves both streams.
 */
package app.subscriptions

import io.reactivex.subjects.PublishSubject as h_2
import app.analytics.events.AdLoadStateInfo
import app.consent.VendorListOption

/**
 * Bound `onNext` reference that forwards each value to [receiver].
 */
class OnNextAdapter(
    private val receiver: h_2<*>,
    private val target: Int,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Target 0 expects AdLoadStateInfo and any other value expects VendorListOption; a value
        // of another type throws ClassCastException here.
        when (target) {
            0 -> {
                val adEvent = value as AdLoadStateInfo
                (receiver as h_2<AdLoadStateInfo>).onNext(adEvent)
            }
            else -> {
                val adErrorEvent = value as VendorListOption
                (receiver as h_2<VendorListOption>).onNext(adErrorEvent)
            }
        }
    }
}
