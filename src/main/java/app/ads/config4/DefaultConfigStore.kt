package app.ads.config4

import android.content.Context
import app.logging.LogHolder
import errors.ErrorReporter
import java.io.IOException
import java.util.logging.Level
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import network2.NetworkManager

class DefaultConfigStore(val context: Context) {
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /** Each change of the connection after the current state: true when it comes back. */
    val connectionFlow: Flow<Boolean>
        get() = NetworkManager.instanceHolder.get(context).getStateFlow()
            .map { it.isConnected }
            .distinctUntilChanged()
            .drop(1)

    // --- 1. Functions (Actions) Section ---

    companion object {
        /**
         * Logs a configuration error and reports it as an exception.
         */
        @JvmStatic
        fun reportError(error: String) {
            // The error is reported whether or not logging is enabled; only the log line depends
            // on it.
            if (LogHolder.logger.enabled) {
                LogHolder.logger.delegate.log(Level.SEVERE, error)
            }
            ErrorReporter.report(IllegalStateException("ConfigModule. $error"))
        }
    }

    /**
     * Opening then closing the asset checks that it exists; an IOException, such as a missing
     * file, yields false.
     */
    fun hasAsset(name: String): Boolean = try {
        // Try opening the file from assets
        context.assets.open(name).close()
        true
    } catch (e: IOException) {
        // If the file can't be opened, return false
        false
    }

}
