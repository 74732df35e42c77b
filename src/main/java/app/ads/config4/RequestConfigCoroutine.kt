/*
 * Requests a forced update, which skips the per-session and 10-second checks; errors reach the
 * caller.
 */
package app.ads.config4

internal class RequestConfigCoroutine(
    private val manager: ConfigManager
) {
    suspend fun run(): Boolean {
        return manager.requestConfig(true)
    }
}
