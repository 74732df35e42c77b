package app.consent9

/**
 * The e-privacy (analytics) consent state, stored by [code].
 */
enum class ConsentState(@JvmField val code: Int) {
    UNKNOWN(-1),
    ACCEPTED(1),
    REJECTED(2),
    PARTIAL(3),
}
