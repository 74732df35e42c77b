/*
 * Builds a plain EventImpl from a name and Bundle data; the internal constructor starts with an
 * empty Bundle.
 */
package app.ads.info

import builder.BaseBuilder
import android.os.Bundle

class EventBuilder(
    val name: String,
    data: Bundle
) : BaseBuilder<EventBuilder>(data) {

    internal constructor(name: String) : this(name, Bundle())

    override fun self(): EventBuilder = this

    fun build(): EventImpl {
        return EventImpl(
            name = name,
            data = data
        )
    }
}
