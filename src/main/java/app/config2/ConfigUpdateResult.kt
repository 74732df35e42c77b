package app.config2

/** What loading the config did: stored a new one, kept the stored one, or failed to parse it. */
interface ConfigUpdateResult {
    val isChanged: Boolean

    fun isSuccessful(): Boolean = true
}

/** The server had no newer config, so the stored one stays. */
object ConfigUnchanged : ConfigUpdateResult {
    override val isChanged: Boolean = false

    override fun toString(): String = "Unchanged"
}

/** The received config could not be parsed and was skipped. */
object ConfigError : ConfigUpdateResult {
    override val isChanged: Boolean = false

    override fun isSuccessful(): Boolean = false

    override fun toString(): String = "Error"
}
