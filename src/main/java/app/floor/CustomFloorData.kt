/*
 * When enabled, adds the custom floor to an event: the value as a double under "custom_floor", or
 * putInt with -1 and that key when no value is set. DEFAULT is disabled and adds nothing.
 */
package app.floor

import android.os.Bundle
import app.ads.info.EventBuilder
import app.events.EventHandler

data class CustomFloorData(
    val value: Double?,
    val isEnabled: Boolean
) : EventHandler {

    override fun onEvent(builder: EventBuilder) = with(builder) {
        if (isEnabled) {
            if (value != null) {
                (bundle as Bundle).putDouble("custom_floor", value)
            } else {
                putInt(-1, "custom_floor")
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT = CustomFloorData(
            value = null,
            isEnabled = false
        )
    }
}
