package events

import app.ads.impression.ImpressionData
import app.consent.VendorListOption

/** Posted on the banner's impression stream when a swap puts a loaded banner on screen. */
class BannerImpression(val impressionData: ImpressionData) : VendorListOption
