/*
 * Exception that holds an HTTP status code together with its message text.
 */
package app.remoteconfig

data class ConfigRequestException(
    val code: Int,
    override val message: String
) : Exception()
