package core

/** Defaults for config values that the config may leave out. */
object ValueUtils {
    /** The value, or [default] when the config has none. */
    @JvmStatic
    fun orDefault(value: Any?, default: Any, strict: Boolean, extra: Any?, fallback: Any, mask: Int): Any =
        value ?: default

    /** A config flag is on when it is 1; a missing flag gives [default]. */
    @JvmStatic
    fun toBoolean(default: Boolean, value: Int?): Boolean = value?.let { it == 1 } ?: default
}
