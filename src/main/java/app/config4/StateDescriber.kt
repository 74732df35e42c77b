/*
 * Formats config states as short log strings: a disabled config yields only its state label, and
 * an enabled one adds its key values.
 */
package app.config4

import app.ads.config.CustomFloorConfig
import adconfig.PostBidConfig as DalvaVelConfig

abstract class StateDescriber {

    companion object {

        @JvmStatic
        fun stateLabel(enabled: Boolean) = if (enabled) "enabled" else "disabled"

        @JvmStatic
        fun describeConfig(config: CustomFloorConfig) =
            if (config.enabled) "${stateLabel(config.enabled)}, floors=${config.floors}, end_cycle=${config.endCycle}"
            else stateLabel(config.enabled)

        /**
         * getAuctionConfig is called separately for step and for priority.
         */
        @JvmStatic
        fun describeSession(config: DalvaVelConfig) =
            if (config.isEnabled()) "${stateLabel(config.isEnabled())}, step=${config.getAuctionConfig().priceFloorStep}, priority=${config.getAuctionConfig().priority}"
            else stateLabel(config.isEnabled())
    }

    /**
     * Subclasses render a ConsentSource as a side effect, since nothing is returned.
     */
    abstract fun describe(state: ConsentSource)
}
