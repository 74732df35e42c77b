package ads.loadcycle

import ads.banner.BannerAdController
import ads.banner.BannerAdListener
import app.rx.EventRelay

/** Makes the ad cycles of one banner cycle manager: cycle [id] reports to [callback]. */
interface BannerLoadCycleFactory {
    fun create(id: Int, events: EventRelay<Any>, callback: BannerAdListener): BannerAdController
}
