/*
 * Collects per-provider results for one ad format, alongside its session tracker.
 */
package app.ads.data

import app.ads.AdFormat
import app.analytics6.AdSessionTracker

class ControllerAttemptBuilder(val adType: AdFormat, val propertiesHolder: AdSessionTracker) {
    val adProvidersData: ArrayList<AdProviderData> = ArrayList()
}
