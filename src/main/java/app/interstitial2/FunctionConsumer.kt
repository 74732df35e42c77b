package app.interstitial2

import analytics.tracker.EventTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl

/**
 * kind only selects a branch; an unknown kind falls to else and still calls function.
 */
class FunctionConsumer<T : Any>(private val kind: Int, private val function: Function1<T, Unit>): io.reactivex.functions.Consumer<T> {

    override fun accept(p1: T) {
        // Every branch calls function; kinds 13, 21 and 22 first touch RewardedImpl or
        // EventTracker, which can trigger their class initialisation.
        when (kind) {
            0 -> function(p1)
            1 -> function(p1)
            2 -> function(p1)
            3 -> function(p1)
            4 -> function(p1)
            5 -> function(p1)
            6 -> function(p1)
            7 -> function(p1)
            8 -> function(p1)
            9 -> function(p1)
            10 -> function(p1)
            11 -> function(p1)
            12 -> function(p1)
            13 -> {
                RewardedImpl
                function(p1)
            }
            14 -> function(p1)
            15 -> function(p1)
            16 -> function(p1)
            17 -> function(p1)
            18 -> function(p1)
            19 -> function(p1)
            20 -> function(p1)
            21 -> {
                EventTracker
                function(p1)
            }
            22 -> {
                EventTracker
                function(p1)
            }
            23 -> function(p1)
            24 -> function(p1)
            25 -> function(p1)
            26 -> function(p1)
            27 -> function(p1)
            28 -> function(p1)
            else -> function(p1)
        }
    }



}
