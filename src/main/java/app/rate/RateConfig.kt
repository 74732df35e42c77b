package app.rate

/**
 * The rate dialog's config: whether it is on, from which session ([start]) and how often
 * ([interval]) it may show, at most [limit] times, its [version] and its texts.
 */
interface RateConfig {
    val isEnabled: Boolean
    val start: Int
    val interval: Int
    val limit: Int
    val version: Int
    val title: String
    val message: String
    val ok: String
    val cancel: String

    companion object {
        /** The config until the remote config gives one: off, with the config codec's defaults. */
        @JvmField
        val DEFAULT: RateConfig = RateConfigImpl(
            false, 1, 10, 3, 1, "Hello", "Do you like our app?", "Yes, Rate it!", "Cancel"
        )
    }
}
