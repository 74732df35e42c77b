package ads.consent

/** Computes the consent state and republishes it. */
interface ConsentStateEngine {
    val stateRelay: StateRelay

    fun currentState(): Any

    interface StateRelay {
        fun publish(state: Any)
    }
}
