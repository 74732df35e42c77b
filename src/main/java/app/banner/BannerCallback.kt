/*
 * Runs one of three banner callbacks by kind: hiding the banner, reattaching the mediator and
 * restarting the ad cycle, or reporting a misclick with its elapsed time as an ad_banner_misclick
 * event built from the current banner's tracker. MisclickDetectorJob uses kind 2 and passes the
 * milliseconds since the click.
 */
package app.banner

import android.os.Bundle
import app.ads.info.EventBuilder
import banner.BannerAdController
import com.moloco.sdk.internal.publisher.v_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2

class BannerCallback(private val presenter: BannerAdController, private val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(param: Any?): Any? {
        when (this.kind) {
            0 -> {
                this.presenter.hide()
            }
            1 -> {
                val presenter = this.presenter
                val container = presenter.container
                if (container != null) {
                    val activity = presenter.activityRef.get()
                    // Attaches only when a container exists, the activity is still referenced and
                    // the ad loader is not yet registered. loadAdCycle runs in every case.
                    if (activity != null && !presenter.mediator.adLoader.registered) {
                        presenter.mediator.attach(activity, container)
                    }
                }
                presenter.loadAdCycle()
            }
            else -> {
                val presenter = this.presenter
                // param is the click-to-resume time in milliseconds and must be a Number.
                val duration = (param as Number).toLong()
                val adCycle = presenter.adCycle
                val index = adCycle.lastCycleId
                // Nothing is reported unless the last cycle id, its loader and that loader's
                // banner are all present.
                if (index != null) {
                    val loader = adCycle.adCycles[index]
                    if (loader != null) {
                        val banner = loader.banner
                        if (banner != null) {
                            val tracker = banner.logger
                            val event = EventBuilder("ad_banner_misclick")
                            tracker.commonParams.fillEvent(event, tracker.impression)
                            tracker.requestParams.onEvent(event)
                            tracker.eventParams.onEvent(event)
                            tracker.bannerInfo?.onEvent(event)
                            event.put(tracker.placement, "placement")
                            event.put(tracker.position.label, "place")
                            // The duration is converted to seconds before it is passed to v_2.A0;
                            // for example, 2500 ms becomes 2.5.
                            val seconds = v_2.A0(duration / 1000.0)
                            (event.params as Bundle).putLong("time_1s", seconds)
                            q_2.k1(event.build(), tracker.logger)
                        }
                    }
                }
            }
        }
        // Always returns Unit, whichever kind ran.
        return Unit
    }
}
