/*
 * Boolean functions shared through two companion instances: kind 0 negates a Boolean argument, and
 * any other kind returns whether the given activity is not excluded by ActivityUtils.
 */
package app.banner

import android.app.Activity
import app.ads.ActivityUtils

class NegatePredicate(private val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(param: Any?): Any? {
        return when (this.kind) {
            0 -> !(param as Boolean)
            else -> !ActivityUtils.isExcluded(param as Activity)
        }
    }

    companion object {
        val NEGATE_BOOLEAN = NegatePredicate(0)
        val NOT_IN_FINISHING_ACTIVITY = NegatePredicate(1)
    }
}
