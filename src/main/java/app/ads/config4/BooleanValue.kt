package app.ads.config4

/** One on/off value read from the remote config. */
data class BooleanValue(val value: Boolean)
