package analytics.ets

import android.content.Context
import androidx.room.Room
import app.analytics.ets.log.EtsLog
import app.analytics4.ClientParams
import app.analytics4.EtsCollectorSettings
import app.analytics4.EtsWebClient
import app.ads2.Identification
import app.batch.EventsRegistry
import app.batch2.BatchCounter
import app.batch2.CountingEventDao
import com.lorrafen.analytics.ets.db.EtsDatabase
import config.flow.ConfigRepository
import logging.DebugLogger
import network2.NetworkManager

/**
 * Builds the parts of the own event server's client: the events storage, the identifiers events
 * are sent under and the web client. It keeps the event registry once the tracker has built it.
 */
class AnalyticsFactory {

    val logger: DebugLogger = EtsLog.logger

    lateinit var registerEventController: EventsRegistry

    private var settings: EtsCollectorSettings? = null

    /** The stored events, with their count kept alongside. */
    fun createEtsStorage(context: Context): CountingEventDao {
        val dao = Room.databaseBuilder(context, EtsDatabase::class.java, "easy_analytics_ets.db").build().getEtsDao()
        return CountingEventDao(dao, BatchCounter(dao))
    }

    /** The identifiers events are sent under; the event dispatcher made next uses them too. */
    fun createAnalytics(context: Context, consentHolder: ConfigRepository, appId: String): EtsCollectorSettings =
        EtsCollectorSettings(Identification.get()).also { settings = it }

    /** What sending needs: the app id, the identifiers, and a web client that checks [deviceObserver] for a connection. */
    fun createEventDispatcher(
        context: Context,
        consentHolder: ConfigRepository,
        deviceObserver: NetworkManager,
        appId: String
    ): ClientParams {
        val ids = settings ?: createAnalytics(context, consentHolder, appId)
        return ClientParams(appId, ids, EtsWebClient(context, appId, deviceObserver, consentHolder, logger))
    }

    companion object {
        @JvmField
        val instance = AnalyticsFactory()
    }
}
