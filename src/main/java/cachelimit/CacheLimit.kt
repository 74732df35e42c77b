package cachelimit

/** A threshold that applies only when [enabled]. */
data class CacheLimit(val value: Int, val enabled: Boolean)
