/*
 * Holds a table that maps each event name to its routing info: enabled senders, Adjust token, and
 * the gdpr, immediate and ml flags. The table is parsed from CSV text. On construction an initial
 * CSV is loaded on the io scheduler and applied without being stored. Completion runs
 * ConfigLoadedAction on the main thread, and an error goes to buffer. Each later session state 101
 * waits for a connected network and the Google ad id, fetches fresh CSV through the source, then
 * parses and stores it. The table is replaced whole only after a successful parse.
 */
package ads.eventinfo

import android.content.Context
import androidx.fragment.app.c_2
import app.actions.ConfigLoadedAction
import app.ads.info.SessionInfo as EventInfo
import app.ads.info.EventInfoImpl
import app.ads2.Identification
import logging.LogHolder as AnalyticsLogger
import app.callables.InitialConfigCallable
import app.session2.SessionManager
import app.session2.SessionTracker
import app.settings.AnalyticsPrefs
import com.moloco.sdk.internal.publisher.v_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.await
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.logging.Level
import network2.NetworkManager
import org.apache.commons.csv.CSVFormat
import org.apache.commons.csv.CSVParser

class EventInfoConfig(val context: Context,
                      sessionTracker: SessionTracker,
                      connectionStateFetcher: Identification,
                      val preferences: AnalyticsPrefs,
                      networkManager: NetworkManager) {

    private val connectionStateFetcher: Identification = connectionStateFetcher

    val csvPath = "sdk/analytics_events.csv"

    /**
     * Receives the initial load's error through onError. This includes a parse exception rethrown
     * from applyConfig.
     */
    val buffer: CompletableSubject = CompletableSubject.create()

    /**
     * Starts empty, so lookups made before any load find no events.
     */
    private var config: ConfigResult = Snapshot(emptyMap())

    /** The routing table in use. */
    val storage: ConfigResult
        get() = config

    private val receiver: EventInfoConfigSource

    init {
        val appId = q_2.w0(context)
        receiver = EventInfoConfigSource(context, networkManager, appId, preferences)

        // Initial config load, reported through the buffer subject
        Single.fromCallable(InitialConfigCallable(this, 2))
            .doOnSuccess { applyConfig(it, false) }
            .subscribeOn(Schedulers.io())
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(ConfigLoadedAction(this, 7))
            .doOnError { buffer.onError(it) }
            .subscribe()

        // Requests a fresh config once the session and network conditions are met
        v_2.M(
            (sessionTracker as SessionManager).observeState()
                .filter { it == 101 }
                .map {
                    val log = AnalyticsLogger.log
                    if (log.isEnabled) {
                        log.logger.log(Level.FINE, "[EventInfoConfig] Session started")
                    }
                    // Suspends until the network reports connected. The awaited ad id then becomes
                    // the string passed to the config request.
                    networkManager.getStateFlow().first { info -> info.isConnected }
                    this.connectionStateFetcher.googleAdId.await()
                }
        ).flatMapCompletable { easyAppId: String ->
            val log = AnalyticsLogger.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[EventInfoConfig] All conditions met: starting config request")
            }
            // The callable's string result is applied with remember set to true, so a successful
            // refresh is also persisted.
            Single.fromCallable(c_2(3, easyAppId, receiver))
                .subscribeOn(Schedulers.io())
                .doOnSuccess { configString: String ->
                    val updateLog = AnalyticsLogger.log
                    if (updateLog.isEnabled) {
                        updateLog.logger.log(Level.INFO, "[EventInfoConfig] Config updated")
                    }
                    applyConfig(configString, true)
                }
                .doOnError(ConfigErrorLogger)
                .ignoreElement()
                .onErrorComplete()
        }.subscribe()
    }

    /**
     * The text is persisted only after it parses, so unparsable text never overwrites the stored
     * copy and the previous table stays. A failure is rethrown only when q_2.f0(context) returns
     * true. Otherwise it is swallowed after logging.
     */
    private fun applyConfig(value: String, remember: Boolean) {
        val trimmed = value.trim()
        runCatching {
            parseCsv(trimmed)
        }.onSuccess { parsed ->
            if (remember) {
                val editor = preferences.preferences.edit()
                editor.putString("event_info_config", trimmed)
                editor.apply()
            }
            // Replaces the table in one assignment, so readers see either the old table or the new
            // one.
            this.config = parsed
        }.onFailure { e ->
            val log = AnalyticsLogger.log
            if (log.isEnabled) {
                log.logger.log(Level.WARNING, "[EventInfoConfig] cannot parse csv: $e")
            }
            if (q_2.f0(context)) {
                throw e
            }
        }
    }

    private fun parseCsv(csv: String): Snapshot {
        val result = LinkedHashMap<String, EventInfo>()
        // setHeader() with no names takes the column names from the first row. record.get then
        // throws for a required column that is absent, and applyConfig's runCatching catches that.
        val format = CSVFormat.DEFAULT.builder()
            .setDelimiter(',')
            .setHeader()
            .setSkipHeaderRecord(true)
            .build()
        val reader = CSVParser(
            InputStreamReader(ByteArrayInputStream(csv.toByteArray(Charsets.UTF_8))),
            format
        )
        for (record in reader) {
            val name = record.get("event_name")
            val gdpr = record.get("gdpr")
            val adjustEventToken = record.get("adjust_token")
            val senderAdjust = record.get("adjust")
            val senderFacebook = record.get("facebook")
            val senderFirebase = record.get("firebase")
            val senderEts = record.get("ets")
            val immediate = record.get("immediate")
            // Only the ml column is optional. A file without it parses, with ml false for every
            // event.
            val ml = if (record.isSet("ml"))
                record.get("ml")
            else
                ""

            // Only the exact text "1" enables a sender. A row with adjust=1, facebook=0,
            // firebase=1 and ets=1 yields adjust, firebase and ets, in that order.
            val enabledSenders = LinkedHashSet<String>()
            if ("1" == senderAdjust) enabledSenders.add("adjust")
            if ("1" == senderFacebook) enabledSenders.add("facebook")
            if ("1" == senderFirebase) enabledSenders.add("firebase")
            if ("1" == senderEts) enabledSenders.add("ets")

            val info = EventInfoImpl(
                services = enabledSenders,
                adjustToken = adjustEventToken,
                gdprEvent = "1" == gdpr,
                immediate = "1" == immediate,
                ml = "1" == ml,
            )

            // Rows with an empty name are skipped with a warning. A repeated name overwrites the
            // earlier row's info but keeps the map position of its first occurrence.
            if (name.isNullOrEmpty()) {
                val log = AnalyticsLogger.log
                if (log.isEnabled) {
                    log.logger.log(Level.WARNING, "[EventInfoConfig] Invalid csv record: $record")
                }
            } else {
                result[name] = info
            }
        }
        return Snapshot(result)
    }

    /**
     * Reads whichever table is current at call time and keeps the names whose info reports
     * isLoaded.
     */
    fun getEnabledEvents(): Set<String> {
        return (config as Snapshot)
            .events
            .filter { it.value.isLoaded }
            .keys
    }
}
