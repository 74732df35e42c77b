package tracking

/** A stored consent state (the config value codec's kind 2), kept by [code]. */
enum class TrackingState(@JvmField val code: Int) {
    UNKNOWN(-1),
}
