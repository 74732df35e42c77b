package androidx.transition

/** The transition that a fragment transition's cancellation signal stops. */
typealias B_2 = Transition

/** Transition.cancel() is protected, so it is reached from this package. */
fun Transition.cancel() = this.cancel()
