package logging

import adslog.AdsLogging

/** The banner controller's logger; the banner's one-shot timers log through it too. */
@JvmField
val BannerLog: AdsLogging = AdsLogging("Banner", "com.lorrafen.ads.banner")
