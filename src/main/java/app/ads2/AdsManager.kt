package app.ads2

import android.app.Application
import android.content.Context
import app.abtest.SingletonHolder
import app.adid.IdProvider
import app.adstate.CacheStore
import app.adstate.SettingsStore
import com.google.android.gms.ads.identifier.AdvertisingIdClient

internal class AdsManager(context: Context) : Identification {
    val app: Application = context.applicationContext as Application
    val winResetState = androidx.transition.N_2(IdProvider(context))
    val settings: SettingsStore = SettingsStore().apply { input.accept("") }
    val settingsFlow: xf.H_2 = settings.state
    val cache: CacheStore = CacheStore()
    val cacheFlow: xf.H_2 = cache.state
    /**
     * Read once on first access of adId and then cached; the lookup blocks, so that first read
     * must stay off the main thread.
     */
    val adIdLazy: Lazy<String> = lazy(::assignAdId)

    // Cached advertising info source; subscribed right away so the fetch starts on creation.
    val adsLoader: yf.c_2 = yf.c_2(createAdLoaderFlow())

    init {
        adsLoader.f()
    }

    private fun assignAdId(): String {
        // Same "unknown" fallback as AdIdMapper, so both ID paths agree.
        return AdvertisingIdClient.getAdvertisingIdInfo(app).id ?: "unknown"
    }

    val adId: String
        get() = adIdLazy.value

    val adsFlow: yf.j_2
        get() = yf.j_2(adsLoader, { AdIdMapper.instance(it) }, 1)

    fun createAdLoaderFlow(): yf.h_2 {
        val parameters: jf.w_2 = yf.d_2({ AdvertisingIdClient.getAdvertisingIdInfo(app) }, 0).j(If.e_2.c)
        val delays = RetryDelays.delays
        val retried: uf.w0_2 = parameters.e(RetryHandler(delays, 0))
        return yf.h_2(retried, { AdFetchErrorLogger.instance(it) }, 0)
    }

    companion object {
        val holder: SingletonHolder = SingletonHolder(10, 0)

        val instance: AdsManager
            get() = holder.get() as AdsManager
    }
}
