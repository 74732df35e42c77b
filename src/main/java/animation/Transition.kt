package animation

/** Compose's animation Transition, whatever its state type. */
typealias Transition = androidx.compose.animation.core.Transition<*>
