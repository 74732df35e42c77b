/*
 * Turns values from reactive sources into actions on the interstitial controller, with kind
 * choosing the action. Kind 0 loads on true and otherwise interrupts loading and drops idle
 * interstitial references. Kind 1 loads on any Unit. Kind 2 publishes an event, and other kinds
 * route integer states to an impression counter or the bid provider.
 */
package app.interstitial2

import app.dalvavel.DalvaVelEvent
import app.settings2.AdSettings2
import kotlin.jvm.internal.Lambda

class StateHandler(private val owner: InterstitialController, private val kind: Int): Lambda<Any?>(
    arity = 1
), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val enable = p1 as Boolean
            if (enable) {
                owner.load()
            } else {

                // Any failure of the interrupt is swallowed, so the references below are still
                // cleared.
                runCatching {
                    owner.internalInterruptLoad(true)
                }

                // A reference is dropped only when its interstitial is not on screen, so a visible
                // ad keeps its instance.
                if (owner.dalvaVelInterstitial != null) {
                    if (!owner.dalvaVelInterstitial!!.isShowing()) owner.dalvaVelInterstitial = null
                }

                if (owner.lanviTecInterstitial != null) {
                    if (!owner.lanviTecInterstitial!!.isShowing()) owner.lanviTecInterstitial = null
                }
            }

            Unit
        }
        1 -> {
            (p1 as Unit).let {
                owner.load()
            }

            Unit
        }
        2 -> {
            handleState(p1 as Int?)
            Unit
        }
        else -> {
            handleState(p1 as Int?)
            Unit
        }
    }

    fun handleState(state: Int?) {
        // Kind 2 ignores the state and only publishes DalvaVelEvent.
        if (kind == 2) {
            owner.dalvaVelEventSubject.b(DalvaVelEvent)
            return
        }
        when (state) {
            3 -> {
                val prefs = (owner.preferences as AdSettings2).prefs
                // The count starts from 0 when the key is absent, so the first state 3 stores 1.
                // The apply call writes asynchronously.
                val impressions = prefs.getInt("interstitial_lanvitec_impressions", 0) + 1
                val editor = prefs.edit()
                editor.putInt("interstitial_lanvitec_impressions", impressions)
                editor.apply()
            }

            else -> {
                // States 1, 4 and 6 clear the reference before forwarding. State 7 is forwarded
                // only while no reference is held. A null state reaches the state!! below and
                // throws NullPointerException.
                if (state == 1
                        || state == 4
                        || state == 6) {
                    owner.lanviTecInterstitial = null
                    owner.bidProvider.onStateChanged(state!!)
                } else {
                    if (state != 7) {
                        owner.bidProvider.onStateChanged(state!!)
                    } else {
                        if (owner.lanviTecInterstitial == null) {
                            owner.bidProvider.onStateChanged(state)
                        }
                    }
                }
            }
        }
    }
}
