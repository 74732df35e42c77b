/*
 * Reports stored ML event counts only while two flags, the remote config flag and user consent,
 * are both set in consentFlow. Construction launches two collectors on the shared IO scope: config
 * updates feed the first flag, and the combined state clears stored events when it turns false.
 * readEvents waits for the event settings, then returns a count per enabled name; loadEvents logs
 * any failure and falls back to an empty list.
 */
package app.flow

import app.ads.config4.BooleanValue
import app.ads.config4.PartnersAdapter
import ad.scope.IoScopeHolder
import ads.eventinfo.EventInfoConfig
import app.ml.MlLog
import app.mlconfig.MlConfigDeserializer
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

internal class MlEventsRepository(
    partnersAdapter: PartnersAdapter,
    private val settings: EventInfoConfig,
    val store: EventsStore
) {

    val consentFlow = ConsentFlowHolder()

    init {
        val enabledCollector = MlEnabledCollector(this)
        // dropWhile skips the leading false values, so nothing is cleared until the state has been
        // true once; after that every false value clears.
        consentFlow.state
            .asStateFlow()
            .dropWhile { !it }
            .onEach { enabledCollector.collect(it) }
            .launchIn(IoScopeHolder.scope)

        val configCollector = ConfigUpdateCollector(this)
        partnersAdapter.createLanviTecAd(MlConfigDeserializer())
            .onEach { configCollector.collect(it as BooleanValue) }
            .launchIn(IoScopeHolder.scope)
    }

    /** Suspends until the event settings are loaded. */
    suspend fun awaitReady(): Any? = settings.buffer.await()

    suspend fun loadEvents(): List<Pair<String, Int>> = readEvents()
        .onFailure {
            val log = MlLog.logger
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "[ML] Unable to load ml events", it)
            }
        }
        .getOrDefault(emptyList())

    @JvmName("readEvents")
    suspend fun readEvents(): Result<List<Pair<String, Int>>> = runCatching {
        // Without both flags set, neither the settings wait nor the database read happens.
        if (!consentFlow.isBothSet()) {
            emptyList()
        } else {
            settings.buffer.await()
            val knownNames = settings.getEnabledEvents()
            if (knownNames.isEmpty()) {
                emptyList()
            } else {
                val counts = withContext(Dispatchers.IO) {
                    EventCountsLoader(store, knownNames).load()
                }
                // Order follows the enabled names: names {a, b} with only a stored row a=5 give
                // [(a, 5), (b, 0)].
                knownNames.map { name ->
                    name to (counts[name] ?: 0)
                }
            }
        }
    }

    fun setConsent(hasConsent: Boolean) {
        val log = MlLog.logger
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[ML] has consent: $hasConsent")
        }
        val holder = consentFlow
        // As with the config flag, only a real change republishes the combined state.
        if (holder.second.compareAndSet(!hasConsent, hasConsent)) {
            synchronized(holder) { holder.state.value = holder.isBothSet() }
        }
    }

}
