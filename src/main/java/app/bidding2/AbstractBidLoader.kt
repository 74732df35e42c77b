/*
 * Loads one ad bid at a time in the background and holds the result for the next request.
 * requestLoad first hands any stored result to onBidResult and clears it. Otherwise it stops when
 * the server config is disabled, when a load job is still active, or when a result is held. If
 * none of these apply, it launches a coroutine on the shared scope that builds the ad size from
 * the config and the initializer's context, loads the ad and stores the outcome in bidResult. A
 * finished bid therefore reaches onBidResult only on a later requestLoad call, not when loading
 * ends.
 */
package app.bidding2

import ads.amazon.AmazonMaxConfigImpl as AmazonMaxConfig
import android.content.res.Configuration
import app.ads3.AdsLogger.DEFAULT as EasyAdsLogger
import coroutines.CoroutineScopes
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import com.unity3d.scar.adapter.common.c_2
import com.unity3d.scar.adapter.common.e_2
import dtb.ads.AdResult
import dtb.ads.AdType
import dtb.ads.createSize
import dtb.ads.DtbNetworkInitializer
import dtb.ads.FailResult
import dtb.ads.SuccessResult
import dtb.ads.loadAd
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The first constructor sets wrapper, which the load coroutine casts to DtbNetworkInitializer. The
 * second leaves wrapper null and stores bidJob in job, which requestLoad reads as a coroutine Job.
 */
abstract class AbstractBidLoader : e_2 {

    var wrapper: Any? = null
    /**
     * Interpolated as the prefix of every log line this loader writes.
     */
    val logTag: Serializable

    var job: Any? = null
    /**
     * Set only by the load coroutine, and consumed and cleared by the next requestLoad.
     */
    var bidResult: AdResult? = null

    constructor(amazonWrapper: DtbNetworkInitializer, logTag: String) {
        this.wrapper = amazonWrapper
        this.logTag = logTag
    }

    constructor(bidJob: c_2<*>) {
        this.logTag = ConcurrentHashMap<Any, Any>()
        this.job = bidJob
    }

    abstract fun getConfig(): AmazonMaxConfig

    abstract fun onBidResult(amazonWrapper: Any?)

    fun requestLoad(listener: Any?) {
        // Step 1. If loaded, return callback.
        bidResult?.let {
            // bidResult is cleared only after this call returns, so an implementation can still
            // read it inside onBidResult.
            onBidResult(listener)
            bidResult = null
            return
        }

        // Step 2. If disabled, return bid failed.
        if (!getConfig().isEnabled) {
            val log = EasyAdsLogger
            if (log.enabled) {
                log.logger.log(Level.FINE, "$logTag load bid failed: disabled on server")
            }
            return
        }

        // Step 3. If loading, return and wait callback from previous load.
        val job = this.job as Job?
        if (job != null && job.isActive) {
            val log = EasyAdsLogger
            if (log.enabled) {
                log.logger.log(Level.FINE, "$logTag load bid failed: already loading")
            }
            return
        }

        // Step 4. If loaded, return.
        if (bidResult != null) {
            val log = EasyAdsLogger
            if (log.enabled) {
                log.logger.log(Level.FINE, "$logTag load bid failed: already loaded")
            }
            return
        }

        val log = EasyAdsLogger
        if (log.enabled) {
            log.logger.log(Level.INFO, "$logTag load bid")
        }

        // The job is kept so that a second call made while this load runs sees it as active and
        // returns early.
        this.job = CoroutineScopes.sharedScope.launch {
            val result = withContext(Dispatchers.Default) {
                val dtb = wrapper as DtbNetworkInitializer
                val context = dtb.context
                // The adType value is one-based: a config value of 1 selects AdType.values()[0],
                // and 0 would throw ArrayIndexOutOfBoundsException.
                val adSize = createSize(
                    AdType.values()[getConfig().adType - 1],
                    getConfig().slotUuid,
                    q_2.N0(context),
                    context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                )
                withContext(Dispatchers.Default) {
                    dtb.loadAd(adSize)
                }
            }

            when (result) {
                is SuccessResult -> {
                    val resultLog = EasyAdsLogger
                    if (resultLog.enabled) {
                        resultLog.logger.log(Level.INFO, "$logTag load bid finished: success")
                    }
                }

                is FailResult -> {
                    val resultLog = EasyAdsLogger
                    if (resultLog.enabled) {
                        resultLog.logger.log(Level.INFO, "$logTag load bid finished: ${result.adError.message}")
                    }
                }
            }

            // The result is stored only after logging, and it is kept whichever kind of AdResult
            // it is until the next requestLoad consumes it.
            this@AbstractBidLoader.bidResult = result
        }
    }
}
