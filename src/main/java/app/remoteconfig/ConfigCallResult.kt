package app.remoteconfig

/** What a config request answered: a new body with its etag, or that nothing changed. */
sealed class ConfigCallResult

/** The server answered 304: the config with the sent etag is still current. */
object NotModified : ConfigCallResult() {
    override fun toString(): String = "NotModified"
}
