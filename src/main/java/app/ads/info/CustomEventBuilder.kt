/*
 * Collects a name, Bundle data, service names and an optional adjustToken, then builds the event
 * and its session info as one CustomEvent.
 */
package app.ads.info

import builder.BaseBuilder
import android.os.Bundle

class CustomEventBuilder internal constructor(
    val name: String
) : BaseBuilder<CustomEventBuilder>(Bundle()) {

    val services: MutableSet<String> = LinkedHashSet()

    var adjustToken: String? = null
    /**
     * These three flags are fixed at false, so every built event reports them as false.
     */
    private val gdprEvent: Boolean = false
    private val immediate: Boolean = false
    private val ml: Boolean = false

    override fun self(): CustomEventBuilder = this

    fun build(): CustomEvent {
        val eventImpl = EventImpl(
            name = name,
            data = data
        )
        // The builder's own services set is passed, not a copy, so names added after build also
        // appear in that event.
        val eventInfoImpl = EventInfoImpl(
            services = services,
            adjustToken = adjustToken,
            gdprEvent = gdprEvent,
            immediate = immediate,
            ml = ml
        )

        return CustomEvent(eventImpl, eventInfoImpl)
    }
}
