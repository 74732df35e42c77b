package eventfilter

/** Which ad analytics networks get events: the defaults and those the analytics config enables. */
object EventFilter {
    @JvmField
    val defaultEvents: Set<*> = emptySet<Any>()

    @JvmStatic
    var enabledEvents: Set<*> = defaultEvents

    fun isEnabled(network: Any?): Boolean = network in enabledEvents
}
