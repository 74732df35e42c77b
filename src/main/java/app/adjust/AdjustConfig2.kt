package app.adjust

/** Adjust settings from the remote config. */
data class AdjustConfig2(val enabled: Boolean)
