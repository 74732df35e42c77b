package app.splash

/**
 * One flow the splash waits for, by name: [finished] once done; its [listener]'s target (the
 * splash) is told when it finishes.
 */
class ConsentSource(val name: String) {
    var finished = false
    var listener: FlowListener? = null

    /** Marks the flow finished (true) and tells the listener's target, once. */
    fun set(value: Boolean) {
        if (value && !finished) {
            finished = true
            listener?.let { (it.target as BaseSplashActivity).finishSplashFlow() }
        }
    }
}

/** Points a flow back at the splash that waits for it. */
class FlowListener(val target: Any)
