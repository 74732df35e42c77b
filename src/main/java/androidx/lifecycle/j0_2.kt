package androidx.lifecycle

/**
 * The service lifecycle dispatcher's pending event: running it hands [event] to [registry], and a
 * second run does nothing.
 */
class j0_2(private val registry: LifecycleRegistry, val event: Lifecycle.Event) : Runnable {
    private var wasExecuted = false

    override fun run() {
        if (!wasExecuted) {
            registry.handleLifecycleEvent(event)
            wasExecuted = true
        }
    }
}
