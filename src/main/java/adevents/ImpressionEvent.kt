package adevents

import app.ads.impression.ImpressionData
import app.consent.VendorListOption

/** An ad was shown: its impression, as a controller's second stream carries it. */
class ImpressionEvent(val impressionData: ImpressionData) : VendorListOption
