package app.config4

import app.ads.config.CustomFloorConfig
import app.ads.config.DalvaVelConfig

abstract class StateDescriber {

    companion object {

        @JvmStatic
        fun isEnabledLabel(enabled: Boolean) = if (enabled) "enabled" else "disabled"

        /**
         * A disabled config prints only "disabled"; floors and end cycle appear only when enabled.
         */
        @JvmStatic
        fun describeCustomFloor(config: CustomFloorConfig) =
            if (config.enabled) "${isEnabledLabel(config.enabled)}, floors=${config.floors}, end_cycle=${config.endCycle}"
            else isEnabledLabel(config.enabled)

        /**
         * Step and priority are read only for enabled post-bid configs.
         */
        @JvmStatic
        fun describeDalvaVel(config: DalvaVelConfig) =
            if (config.isEnabled) "${isEnabledLabel(config.isEnabled)}, step=${config.params().step}, priority=${config.params().priority}"
            else isEnabledLabel(config.isEnabled)
    }

    abstract fun onEvent(event: ConsentSource)
}
