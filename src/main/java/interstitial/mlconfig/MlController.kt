/*
 * Holds the dependencies shared by the ML jobs: the config source, identification, the id and
 * device payload writers, the delay reporter, the application context, the global event tracker
 * and the network client typed as MlClient. The updating flag is shared state that ConfigUpdateJob
 * sets and clears.
 */
package interstitial.mlconfig

import android.app.Application
import android.content.Context
import analytics.tracker.EventProvider
import analytics.tracker.EventTracker
import app.ads.config4.ConfigSource
import app.ads2.Identification
import app.http.MlClient
import app.interstitial3.DelayReporter
import app.network2.NetworkClient
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MlController(
    app: Application,
    val repository: ConfigSource,
    val params: Identification,
    client: NetworkClient,
    val eventSource: AdIdentifiersWriter,
    val flags: DeviceInfoWriter,
    val analytics: DelayReporter,
) {
    val context: Context = app
    val provider: EventProvider = EventTracker
    val client: MlClient = client
    val updating: AtomicBoolean = AtomicBoolean(false)

    @JvmName("updateConfig") // the name its hand-written continuation calls
    suspend fun updateConfig(): Result<Unit> {
        // Runs ConfigUpdateJob on IO and returns its Result unchanged.
        return withContext(Dispatchers.IO) {
            ConfigUpdateJob(this@MlController).execute()
        }
    }
}
