/*
 * A two-argument callback whose kind picks the work. Kind 0 returns true only when two
 * VendorListOption values are equal and no sync is pending, so a pending sync makes even equal
 * values count as changed. Any other kind bundles the instance id, the ad id and the current ads
 * state into a Triple.
 */
package ad.flow

import app.ads2.AdsManager
import app.ads2.Identification
import app.config.VendorListOption

class ConsentChangeLambda(val state: Any, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                val old = first as VendorListOption
                val new = second as VendorListOption
                // Equal values count as unchanged unless a sync is still pending
                (old == new) && !((state as SyncManager).settings.syncPending().get() as Boolean)
            }
            else -> {
                val instanceId = first as String
                val adid = second as String
                Triple(instanceId, adid, (state as Identification as AdsManager).currentState())
            }
        }
    }
}
