package flags

/** Two config flags, each on when the config gives 1. */
data class FlagPair(
    @JvmField val enabled: Boolean,
    @JvmField val secondary: Boolean,
)
