/*
 * Exposes the AdsManager constructor as a function from Application to AdsManager.
 */
package app.ads

import android.app.Application

object AppInitFactory {

    val factory: (Application) -> AdsManager = ::AdsManager
}
