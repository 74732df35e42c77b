/*
 * Wraps an HttpCall with a connectivity check. When offline, it logs at SEVERE if enabled and
 * returns an MlException wrapping ConnectException without touching the network. When online, it
 * runs the source with the lazily held client and turns any thrown error into an MlException
 * instead of propagating it.
 */
package app.network

import app.http.HttpCall
import app.http.MlException
import app.http.MlResponse
import app.network2.NetworkClient
import logs.AppLogs
import network2.NetworkManager
import java.net.ConnectException
import java.util.logging.Level

internal class CheckedFetch(private val deps: NetworkClient, private val source: HttpCall) {
    suspend operator fun invoke(): MlResponse {
        val connected: Boolean = when (deps.kind) {
            0 -> (deps.connection as NetworkManager).isConnected
            else -> (deps.connection as NetworkManager).isConnected
        }
        if (!connected) {
            val logger = AppLogs.logger
            val level = Level.SEVERE
            if (logger.isEnabled) {
                logger.delegate.log(level, "Can't process request: no connection")
            }
            return MlException(ConnectException())
        }
        return runCatching {
            source.execute(deps.client.value)
        }.getOrElse { MlException(it) }
    }
}
