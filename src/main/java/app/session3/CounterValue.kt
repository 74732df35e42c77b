package app.session3

/** The session config as the config mapper (kind 4) reads it. */
data class CounterValue(override val seconds: Int) : SessionConfig
