/*
 * Runs queued cache tasks one at a time in a single coroutine loop: saving a campaign, clearing
 * the cache or restoring campaigns, chosen by request type and run on the IO dispatcher. enqueue
 * adds to a concurrent queue and launches the loop only when isRunning changes from false to true;
 * the loop emits Unit on eventFlow after each polled item. The constructor queues a restore task
 * first. Campaign ids given to protectCampaign are kept in an insertion-ordered set, exposed both
 * as a live view and as a snapshot copy.
 */
package cache2

import ads.crosspromo.CrossPromoConfig
import ads.crosspromo.InterstitialPlacementConfig
import ads.crosspromo.MainPlacementConfig
import ads.crosspromo.RewardedPlacementConfig
import app.billing3.DispatchLambda
import app.cache3.NortaBex
import app.cache3.NortaBex as DefaultNortaBex
import app.campaign.cache.CacheCampaignTask
import app.campaign.cache.CampaignSaver
import app.nortabex.CacheCleaner
import app.nortabex.ClearCacheAction
import app.campaigns.CampaignRestorer
import app.campaigns.RestoreCampaignsTask
import lanvitec.repository.CampaignRepository as CacheContext
import cacheconfig.CacheConfig
import cachelimit.CacheLimit
import cachetasks.CacheClearRequest
import cachetasks.CampaignSaveRequest
import cachetasks.ListenerRegistry
import app.common.SharedInstanceProvider
import coroutines.CoroutineScopes
import logs.AppLogs
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CacheManager(
    val cacheContext: CacheContext,
    defaultNortaBex: DefaultNortaBex,
    private val campaignSaver: CampaignSaver,
    private val cacheCleaner: CacheCleaner,
    private val campaignRestorer: CampaignRestorer
) : ConsentSource {

    val nortaBex: NortaBex = defaultNortaBex

    /**
     * Default config whose two cache limits are both 0 and false.
     */
    var config = CrossPromoConfig(
        MainPlacementConfig.createDefault(),
        RewardedPlacementConfig.createDefault(),
        InterstitialPlacementConfig.createDefault(),
        CacheConfig(CacheLimit(0, false), CacheLimit(0, false))
    )
    /**
     * No buffer: emit suspends until every current subscriber takes the value, so a slow collector
     * holds up the next task; with no subscribers it returns at once.
     */
    private val events = MutableSharedFlow<Unit>()

    override val eventFlow = events.asSharedFlow()

    val isRunning = AtomicBoolean(false)
    private val pending = ConcurrentLinkedQueue<ListenerRegistry>()
    private val protectedCampaigns = LinkedHashSet<String>()
    /**
     * Returns the backing set itself, so callers changing it change which campaigns are protected;
     * cache returns a copy instead.
     */
    val protectedCampaignIds: MutableSet<String> get() = protectedCampaigns

    /** The queued tasks, which a new config drops. */
    val tasks: MutableCollection<ListenerRegistry> get() = pending

    /** The ids of the campaigns on screen, which a clear keeps. */
    val cache: Set<String> get() = protectedCampaigns.toSet()

    /** The cache error counts and their thresholds. */
    val errorCountManager: CacheContext get() = cacheContext

    init {
        enqueue(SharedInstanceProvider.INSTANCE)
    }

    fun enqueue(task: ListenerRegistry) {
        pending.add(task)
        // When the loop is already running, the task just waits in the queue for it.
        if (!isRunning.compareAndSet(false, true)) return
        CoroutineScopes.ioScope.launch {
            if (AppLogs.debugLogger.enabled) {
                AppLogs.debugLogger.logger.log(Level.CONFIG, "CacheTask loop started")
            }
            while (pending.isNotEmpty()) {
                // poll can return null; null and unknown task types fall to the else branch and do
                // nothing, including the empty registry queued by the completion handler.
                var result: Unit = when (val t = pending.poll()) {
                    is CampaignSaveRequest -> {
                        withContext(Dispatchers.IO) { CacheCampaignTask(campaignSaver, t).run() }
                    }
                    is CacheClearRequest -> {
                        withContext(Dispatchers.IO) { ClearCacheAction(cacheCleaner, t).run() }
                    }
                    is SharedInstanceProvider -> {
                        withContext(Dispatchers.IO) { RestoreCampaignsTask(campaignRestorer).run() }
                    }
                    else -> Unit

                }
                // Emitted after every polled item, skipped ones included.
                events.emit(result)
            }
        }.invokeOnCompletion {
            // The handler receives the loop's failure cause, or null when the loop finished
            // normally.
            DispatchLambda(this, 11).invoke(it)
            // A task added after the loop's last check found it still running: a skipped entry starts the loop again.
            if (pending.isNotEmpty()) enqueue(object : ListenerRegistry {})
        }
    }

    fun protectCampaign(campaignId: String) {
        // A repeated id is ignored and the set keeps first-add order.
        protectedCampaigns.add(campaignId)
        if (AppLogs.debugLogger.enabled) {
            AppLogs.debugLogger.logger.log(Level.FINE, "Protect campaigns from deletion: $protectedCampaigns")
        }
    }
}
