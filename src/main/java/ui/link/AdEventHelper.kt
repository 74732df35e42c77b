/*
 * Gathers unrelated helpers that share one integer `type`, which the constructors fix and which
 * `createStrategy` reads to choose a placement config. The companion builds default backoff
 * settings, decides whether the app runs in its main process and caches that answer, and
 * Base64-encodes bytes. `validateAndBuild` turns a playable campaign DTO into campaign info,
 * rejecting bad fields with IllegalArgumentException. Cache URLs are resolved against the campaign
 * URL's directory. The remaining members answer MRAID command checks, task and event callbacks,
 * and a log store that keeps nothing.
 */
package ui.link

import ad.events.BundleEventListener
import ads.crosspromo.InterstitialPlacementConfig
import ads.crosspromo.MainPlacementConfig
import ads.crosspromo.PlacementConfig
import ads.crosspromo.RewardedPlacementConfig
import ads.promo.PlayableCampaignDto
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.Base64
import android.util.Log
import android.util.Patterns
import app.campaign.PlayableCampaignInfoImpl
import app.campaign.cache2.CacheResources
import app.campaign.cache2.NortaBexState
import app.campaign.cache2.CacheState.Part.Common as CommonResourceType
import app.campaign.cache2.CacheState.Part.Landscape as LandscapeResourceType
import app.campaign.cache2.CacheState.Part.Portrait as PortraitResourceType
import app.campaign2.NortaBexStateDto
import app.process.ProcessNameResolver
import app.process.ProcessNameSource
import app.startup.ProcessCache
import app.typeface.adapter.ConfigTypeAdapter
import bits.ByteValue
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import flags.FeatureFlagSet
import logstore.LogStore
import mraid.MraidCommandHandler
import mraid.MraidCommands
import settings.SettingsSnapshot
import util.ListUtils

private const val DEFAULT_EXPONENT = 1.2
private const val MINUTE_TO_MILLIS_RATIO = 60 * 1000
private const val MAX_BACKOFF_DEVIATION_PERCENT = 10f
/**
 * 1 * 60 * 60 * 1000 = 3,600,000 ms, one hour.
 */
private const val DEFAULT_EXPIRY_TIME_MILLIS = 1 * 60 * 60 * 1000

private fun apiSdk(version: Int): Boolean = Build.VERSION.SDK_INT >= version

class AdEventHelper(var type: Int) : MraidCommandHandler, Continuation<Any?, Any?>, BundleEventListener,
    LogStore {

    /**
     * Only types 1, 3 and 7 through 18 survive; any other value becomes 0, so (5, x) gives 0 and
     * (9, x) gives 9.
     */
    constructor(type: Int, extra: Int) : this(
        when (type) {
            1, 3, in 7..18 -> type
            else -> 0
        }
    )
    /**
     * The source argument only picks this overload; its fields are never read, and type is set to
     * 26.
     */
    constructor(source: com.mbridge.msdk.c.b.c_2) : this(26)
    constructor(source: Any?) : this(23)

    companion object {

        // Expiry is one hour from now, deviation is 10.0 and exponent is 1.2. The last value is
        // 3,600,000 / 60,000 = 60, the expiry in minutes.
        fun createBackoff(helper: AdEventHelper): SettingsSnapshot = SettingsSnapshot(
            System.currentTimeMillis() + DEFAULT_EXPIRY_TIME_MILLIS,
            ConfigTypeAdapter(8),
            FeatureFlagSet(true, false, false),
            MAX_BACKOFF_DEVIATION_PERCENT.toDouble(),
            DEFAULT_EXPONENT,
            (DEFAULT_EXPIRY_TIME_MILLIS / (MINUTE_TO_MILLIS_RATIO)).toInt()
        )

        /**
         * Caches the main process check: 0 not checked yet, 1 main process, -1 another process.
         */
        @Synchronized
        fun Context.isMainProcessCached(): Boolean = ProcessCache.mainProcessState.let {
            // Only the first call, while the state is still 0, runs the process-name lookup; after
            // that the stored 1 or -1 answers every call.
            if (it.get() == 0) {
                it.set(if (isMainProcess()) 1 else -1)
            }
            it.get() == 1
        }

        /**
         * Resolves the current process name from several sources and compares it with the package name.
         */
        fun Context.isMainProcess(): Boolean {
            val packageName = applicationInfo.packageName
            val processNameSources = mutableListOf<ProcessNameSource>().apply {
                // This resolver is tried first, but only from API 28 on; older devices start with
                // the next one.
                if (apiSdk(Build.VERSION_CODES.P)) {
                    add(ProcessNameResolver(2))
                }
                add(ProcessNameResolver(1))
                add(ProcessNameResolver(3))
                add(ProcessNameResolver(0))
            }
            val pid = Process.myPid()

            // The first source that returns a non-empty name decides the answer; a source that
            // throws is skipped.
            for (source in processNameSources) {
                try {
                    val processName = source.resolveProcessName(pid, this)
                    if (processName.isNotEmpty()) {
                        return processName == packageName
                    }
                } catch (e: Exception) {
                    // ignore, try next possible source
                }
            }

            // If every source fails or returns an empty name, the process counts as the main one.
            return true
        }

        // NO_WRAP keeps the result on one line with no inserted newlines.
        fun encodeBase64(value: ByteValue): String = Base64
            .encodeToString(value.byteArray, Base64.NO_WRAP)
    }

    /**
     * Takes the campaign URL up to and including its last '/', so "host/path/index.html" gives
     * "host/path/". A URL with no '/' gives an empty prefix and is rejected. This check runs
     * before all others, so a bad campaign URL reports the prefix error first.
     */
    internal fun validateAndBuild(dto: PlayableCampaignDto, type: Int): PlayableCampaignInfoImpl {
        val cacheUrlPrefix = dto.campaignUrl
            ?.let { it.substring(0, it.lastIndexOf('/') + 1) }?.takeIf(String::isNotEmpty)
            ?.takeIf { Patterns.WEB_URL.matcher(it).matches() }
            ?: throw IllegalArgumentException("cacheUrlPrefix is not valid")

        // Inside this block, promoId, appPackageName and resources are read from dto. The info
        // gets the `type` argument, not the class property of the same name.
        return with(dto) {
            val id = promoId?.takeIf { it.isNotEmpty() }
                ?: throw IllegalArgumentException("id is not valid")

            // The first weight element, or null when the list is null or empty.
            val weight = ListUtils.elementOrNull(dto.weight, 0)

            val packageName = appPackageName?.takeIf { it.isNotEmpty() }
                ?: throw IllegalArgumentException("appPackageName is not valid")

            val clickUrl = dto.clickUrl?.takeIf { it.isNotEmpty() && Patterns.WEB_URL.matcher(it).matches() }
                ?: throw IllegalArgumentException("clickUrl is not valid")

            val impressionUrl = dto.impressionUrl?.takeIf { it.isNotEmpty() && Patterns.WEB_URL.matcher(it).matches() }
                ?: throw IllegalArgumentException("impressionUrl is not valid")

            val campaignUrl = dto.campaignUrl?.takeIf { it.isNotEmpty() && Patterns.WEB_URL.matcher(it).matches() }
                ?: throw IllegalArgumentException("campaignUrl is not valid")

            // the campaign url itself goes first, followed by the common cache urls
            val commonCacheUrls = e_2.M0(
                "commonCacheUrl is not valid: ",
                resources?.commonCacheUrls?.map { cacheUrlPrefix + it }
            ).let { listOf(dto.campaignUrl!!) + it }

            val portraitCacheUrls = e_2.M0(
                "portraitCacheUrls is not valid: ",
                resources?.portraitCacheUrls?.map { cacheUrlPrefix + it }
            )

            val landscapeCacheUrls = e_2.M0(
                "landscapeCacheUrls is not valid: ",
                resources?.landscapeCacheUrls?.map { cacheUrlPrefix + it }
            )

            // Keeps only numeric, string and boolean values; a missing map becomes empty instead
            // of null.
            val templateParams = dto.templateParams?.filterValues {
                it is Number || it is String || it is Boolean
            } ?: emptyMap()

            PlayableCampaignInfoImpl(
                id,
                weight,
                packageName,
                clickUrl,
                impressionUrl,
                type,
                campaignUrl,
                templateParams,
                commonCacheUrls,
                landscapeCacheUrls,
                portraitCacheUrls,
            )
        }
    }

    /**
     * Only campaignId is required. A missing resource group stays null rather than becoming an
     * empty set.
     */
    internal fun buildUrlSets(dto: NortaBexStateDto): NortaBexState {
        val campaignId = dto.campaignId ?: throw IllegalArgumentException("Required value was null.")

        val commonResources = dto.commonResources?.let {
            CacheResources(campaignId, CommonResourceType, it)
        }

        val portraitResources = dto.portraitResources?.let {
            CacheResources(campaignId, PortraitResourceType, it)
        }

        val landscapeResources = dto.landscapeResources?.let {
            CacheResources(campaignId, LandscapeResourceType, it)
        }

        return NortaBexState(
            campaignId,
            commonResources,
            portraitResources,
            landscapeResources,
        )
    }

    override fun onEvent(bundle: Bundle) {
        // No analytics is available, so the event is only noted in the debug log.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    /**
     * Both branches return null; only a failed task leaves a trace, logging its exception.
     */
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception)
            return null
        }
        return null
    }

    // drops the 8-character scheme prefix
    override fun parseCommand(x: String): String = x.substring(8)

    /**
     * Verify that the command has all of its required params.
     */
    override fun hasRequiredParams(command: String, params: HashMap<String?, Any?>): Boolean =
        when (command) {
            "open" -> params.containsKey("url")
            "playVideo" -> params.containsKey("url")
            "useCustomClose" -> params.containsKey("useCustomClose")
            "setResizeProperties" -> {
                // setResizeProperties needs all six keys. Only their presence is checked, so a key
                // mapped to null still passes.
                params.run {
                    containsKey("width") && containsKey("height") && containsKey("offsetX") &&
                            containsKey("offsetY") && containsKey("customClosePosition") && containsKey("allowOffscreen")
                }
            }

            "setOrientationProperties" -> {
                params.run {
                    containsKey("allowOrientationChange") &&
                            containsKey("forceOrientation")
                }
            }

            else -> true
        }

    /**
     * The log store holds nothing: writes and clears do nothing and reads always give null.
     */
    override fun isSupported(s: String): Boolean = s in MraidCommands.supportedCommands
    override fun write(l: Long, s: String) = Unit
    override fun clear() = Unit
    override fun read(): String? = null

    /**
     * Type 8 gives the main config and 9 the interstitial one; every other type, including 0,
     * falls back to rewarded.
     */
    fun createStrategy(): PlacementConfig = when (type) {
        8 -> MainPlacementConfig(false, 1, emptyList())
        9 -> InterstitialPlacementConfig(false, emptyList())
        else -> RewardedPlacementConfig(false, 1, emptyList())
    }
}
