/*
 * Maps advertising-id info to its limit-ad-tracking bit, with one shared instance used as a
 * mapper.
 */
package app.adid

import com.google.android.gms.ads.identifier.AdvertisingIdClient

internal class LimitAdTrackingReader : (AdvertisingIdClient.Info) -> Boolean {

    override fun invoke(info: AdvertisingIdClient.Info): Boolean = info.isLimitAdTrackingEnabled

    companion object {

        val instance = LimitAdTrackingReader()
    }
}
