/*
 * Keeps two PublishSubjects as stable streams while the backing AdController is swapped.
 * setDelegate disposes the old subscriptions and subscribes to the new delegate's streams,
 * forwarding each item into the matching subject. Subscribers never need to resubscribe on a
 * switch, but a PublishSubject has no replay, so items sent while nobody listens are lost.
 */
package app.subscriptions

import io.reactivex.subjects.PublishSubject as h_2
import app.ads.impression.ImpressionData
import app.analytics.events.AdLoadStateInfo
import app.consent.VendorListOption
import io.reactivex.Observable as m_2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import com.adjust.sdk.LambdaConsumer

/** Forwards the events of a replaceable delegate through its own subjects. */
class SwitchableSource : AdController {
    private val liveSubscriber: h_2<AdLoadStateInfo> = h_2.create<AdLoadStateInfo>()
    private val delegateSubscriber: h_2<VendorListOption> = h_2.create<VendorListOption>()
    private val disposables = CompositeDisposable()
    private var delegate: AdController? = null

    override fun liveEvents(): m_2<AdLoadStateInfo> = liveSubscriber

    override fun delegateEvents(): m_2<VendorListOption> = delegateSubscriber

    override fun currentImpression(): ImpressionData? = delegate?.currentImpression()

    fun setDelegate(delegate: AdController?) {
        // Setting the same delegate again returns early, so its streams are not subscribed twice.
        if (this.delegate == delegate) return

        this.delegate = delegate
        // clear disposes the old delegate's subscriptions but leaves the composite usable for new
        // ones.
        disposables.clear()

        // Delegate errors go to the missing-error handler instead of the subjects, and completion
        // is ignored, so a delegate never terminates the subjects.
        val onError: Consumer<Throwable> = Functions.ON_ERROR_MISSING
        val onComplete: Action = Functions.EMPTY_ACTION
        // A null delegate detaches: subscriptions are already cleared and currentImpression
        // returns null.
        if (delegate == null) return

        val liveEvents = delegate.liveEvents()
        if (liveEvents != null) {
            val handler: Function1<Any?, Unit> = OnNextAdapter(liveSubscriber, 0)
            disposables.add(
                liveEvents.subscribe(
                    LambdaConsumer(20, handler),
                    onError,
                    onComplete,
                ),
            )
        }
        val audioLive = delegate.delegateEvents()
        if (audioLive != null) {
            val handler: Function1<Any?, Unit> = OnNextAdapter(delegateSubscriber, 1)
            disposables.add(
                audioLive.subscribe(
                    LambdaConsumer(21, handler),
                    onError,
                    onComplete,
                ),
            )
        }
    }
}
