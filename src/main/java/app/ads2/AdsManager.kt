/*
 * Gathers device identifiers for ads: the Google Play services advertising id, the Adjust id and
 * an installation id from an IdProvider. On creation it starts a cached, retried fetch of
 * advertising info on the io scheduler. googleAdId maps that result and falls back to "unknown",
 * and its value completes the identification task. The Adjust id is polled each second until
 * present and pushed into the cache store. Instances come from a SingletonHolder built with
 * ContextFactory.
 */
package app.ads2

import android.app.Application
import android.content.Context
import androidx.transition.N_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import ids.IdProvider
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Supplier
import singleton.SingletonHolder
import app.adstate.CacheStore
import app.adstate.SettingsStore
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.adjust.sdk.Adjust

internal class AdsManager(context: Context) : Identification, AdvertisingIdSource {
    val app: Application = context.applicationContext as Application
    val winResetState = N_2(IdProvider(context))
    val settings: SettingsStore = SettingsStore().apply { input.accept("") }
    val settingsFlow: Maybe<String> = settings.state
    val cache: CacheStore = CacheStore()
    @JvmField
    val cacheFlow: Maybe<String> = cache.state
    /**
     * Read through getAdId. The first read queries Play services directly on the reading thread
     * and keeps the result. Unlike adsLoader, this query is not retried.
     */
    val adIdLazy: Lazy<String> = lazy(::assignAdId)

    // Cached advertising info source; subscribed right away so the fetch starts on creation.
    val adsLoader: Single<AdvertisingIdClient.Info> = createAdLoaderFlow().cache()

    // The advertising id, or "unknown" once every try has failed.
    override val googleAdId: Single<String>
        get() = adsFlow.onErrorReturnItem("unknown")

    private val identification = TaskCompletionSource<String>()

    init {
        // Subscribing starts the cached fetch at once. The empty error handler keeps a failed
        // fetch from reaching RxJava's global error handler, since googleAdId supplies its own
        // fallback.
        adsLoader.subscribe({ }, { })
        // googleAdId cannot error, so once adsLoader finishes, the task gets either the id or
        // "unknown". trySetResult ignores any result after the first.
        googleAdId.subscribe { id -> identification.trySetResult(id) }
        // The Adjust id goes to the cache once Adjust has one; Adjust starts only when analytics
        // consent allows it, which may be long after, so it is looked for again each second.
        Single.fromCallable { Adjust.getAdid() ?: throw IllegalStateException("AdjustId not ready") }
            .subscribeOn(Schedulers.io())
            .retryWhen { errors -> errors.delay(1, TimeUnit.SECONDS) }
            .subscribe(cache.input::accept) { }
    }

    override fun identificationTask(): Task<String> = identification.task

    override val euidManager: N_2
        get() = winResetState

    val lazyState: N_2
        get() = winResetState

    /**
     * Throws ClassCastException if winResetState.value is not an IdProvider.
     */
    override val installationId: Supplier<String>
        get() = (winResetState.value as IdProvider).installationId

    override val adjustEnabled = AtomicBoolean(false)

    override val firebaseEnabled = AtomicBoolean(false)

    private fun assignAdId(): String {
        return AdvertisingIdClient.getAdvertisingIdInfo(app).id ?: "unknown"
    }

    override fun getAdId(): String = adIdLazy.value

    /**
     * Each read builds a new map over the cached adsLoader, so subscribing again reuses the one
     * fetch rather than querying anew.
     */
    val adsFlow: Single<String>
        get() = adsLoader.map { AdIdMapper.instance(it) }

    /**
     * Unlike googleAdId, each call starts a fresh, uncached fetch with its own retries, and errors
     * reach the subscriber after being logged.
     */
    override fun getAdvertisingId(): Single<AdvertisingIdClient.Info> = createAdLoaderFlow()

    fun createAdLoaderFlow(): Single<AdvertisingIdClient.Info> {
        // fromCallable defers the blocking Play services call until subscription, and subscribeOn
        // moves it onto the io pool.
        val parameters: Single<AdvertisingIdClient.Info> = Single.fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(app) }.subscribeOn(Schedulers.io())
        val delays = RetryDelays.delays
        // RetryHandler, given RetryDelays.delays and 0, decides on resubscription. Any error that
        // gets past it is logged by AdFetchErrorLogger and still passed downstream.
        val retried: Single<AdvertisingIdClient.Info> = parameters.retryWhen(RetryHandler(delays, 0))
        return retried.doOnError { AdFetchErrorLogger.instance(it) }
    }

    companion object {
        /**
         * The holder is given ContextFactory so it can build an AdsManager from a Context.
         */
        val holder = SingletonHolder<AdsManager, Context>(ContextFactory.instance)

        @get:JvmName("instance")
        val instance: AdsManager
            get() = holder.get() as AdsManager

        @JvmStatic
        fun getInstance(context: Context): AdsManager = holder.getInstance(context)

        @JvmStatic
        fun getInstance(): AdsManager = instance

        val SINGLETON_HOLDER: Companion
            get() = this
    }
}
