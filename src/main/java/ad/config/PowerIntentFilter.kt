/*
 * Predicates over power broadcast intents that can be called as plain functions. Kind 0 accepts
 * connect or disconnect actions, and any other kind accepts only connect, so connected returns
 * true just for a connect broadcast.
 */
package ad.config

import android.content.Intent

class PowerIntentFilter(val kind: Int) : (Intent) -> Boolean {
    companion object {
        @JvmField
        val connectedOrDisconnected = PowerIntentFilter(0)

        @JvmField
        val connected = PowerIntentFilter(1)
    }

    fun matches(intent: Intent): Boolean {
        return when (kind) {
            0 -> (intent.action == Intent.ACTION_POWER_CONNECTED) ||
                (intent.action == Intent.ACTION_POWER_DISCONNECTED)
            else -> intent.action == Intent.ACTION_POWER_CONNECTED
        }
    }

    override fun invoke(intent: Intent): Boolean = matches(intent)
}
