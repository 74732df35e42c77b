package app.subscriptions

import Jf.h_2
import app.ads.impression.ImpressionData
import app.analytics.events.AdLoadStateInfo
import app.consent.VendorListOption
import jf.m_2

/** Forwards the events of a replaceable delegate through its own subjects. */
class SwitchableSource : AdController {
    /**
     * These subjects outlive delegates, so subscribers keep the same streams across setDelegate
     * calls.
     */
    private val liveSubscriber: h_2<AdLoadStateInfo> = h_2<AdLoadStateInfo>()
    private val delegateSubscriber: h_2<VendorListOption> = h_2<VendorListOption>()
    private val disposables: lf.a_2 = lf.a_2(0)
    private var delegate: AdController? = null

    override fun liveEvents(): m_2<AdLoadStateInfo> = liveSubscriber

    override fun delegateEvents(): m_2<VendorListOption> = delegateSubscriber

    /**
     * Reads from the delegate that is current now, and gives null when none is set.
     */
    override fun currentImpression(): ImpressionData? = delegate?.currentImpression()

    fun setDelegate(delegate: AdController?) {
        // Passing the same delegate again returns early and subscribes nothing a second time.
        if (this.delegate == delegate) return

        this.delegate = delegate
        disposables.b()

        val onError: qf.c_2 = qf.f_2.e
        val onComplete: qf.b_2 = qf.f_2.c
        // A null delegate gets no subscriptions, and currentImpression then returns null.
        if (delegate == null) return

        val liveEvents = delegate.liveEvents()
        // Either stream may be null, and a null stream is simply skipped.
        if (liveEvents != null) {
            val handler: Function1<Any?, Unit> = OnNextAdapter(liveSubscriber, 0)
            disposables.a(
                liveEvents.t(
                    com.adjust.sdk.a_2(20, handler),
                    onError,
                    onComplete,
                ),
            )
        }
        val audioLive = delegate.delegateEvents()
        if (audioLive != null) {
            val handler: Function1<Any?, Unit> = OnNextAdapter(delegateSubscriber, 1)
            disposables.a(
                audioLive.t(
                    com.adjust.sdk.a_2(21, handler),
                    onError,
                    onComplete,
                ),
            )
        }
    }
}
