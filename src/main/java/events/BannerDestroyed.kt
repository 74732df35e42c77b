package events

import app.consent.VendorListOption

/** Posted on the banner's impression stream when its view is destroyed. */
object BannerDestroyed : VendorListOption
