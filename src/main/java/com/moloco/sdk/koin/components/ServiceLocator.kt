/*
 * Resolves SDK services from Koin on demand: each delegated property runs a ServiceResolver on its
 * first read and caches the result for later reads. Constructing a locator stores the application
 * context in KoinAppContextHolder, then reads the Koin container through getKoin() and copies it
 * to KoinHolder. The properties and getService() depend on getKoin(), so they resolve from
 * whatever container KoinAppContextHolder holds when each is first read.
 */
package com.moloco.sdk.koin.components

import android.content.Context
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.KoinHolder
import com.moloco.sdk.internal.services.AnalyticsTracker
import com.moloco.sdk.internal.services.AppLifecycleWatcher
import com.moloco.sdk.internal.services.DeviceInfoService
import com.moloco.sdk.internal.services.SessionStore
import com.moloco.sdk.internal.services.init.InitService
import com.moloco.sdk.internal.services.init.InitStatusService
import com.moloco.sdk.internal.services.usertracker.UserTrackerService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ClockService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.DeviceInfoProvider
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

@Suppress("detekt:OptInUsage")
internal class ServiceLocator(context: Context) : KoinComponent {

    companion object {
        var instance: ServiceLocator? = null
    }

    /**
     * SYNCHRONIZED lets only one thread run the resolver, so concurrent first reads get the same
     * instance; a failed lookup throws and is tried again on the next read.
     */
    private val trackingService: AnalyticsTracker by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ServiceResolver(this, null, AnalyticsTracker::class)
    )
    private val mRefService: SessionStore by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ServiceResolver(this, null, SessionStore::class)
    )
    val initService: InitService by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ServiceResolver(this, null, InitService::class)
    )
    val servicesCore: InitStatusService by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ServiceResolver(this, null, InitStatusService::class)
    )
    val deviceProviderService: DeviceInfoProvider by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ServiceResolver(this, null, DeviceInfoProvider::class)
    )
    private val clockService: ClockService by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ServiceResolver(this, null, ClockService::class)
    )
    private val deviceService: DeviceInfoService by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ServiceResolver(this, null, DeviceInfoService::class)
    )

    val appLifecycleService: AppLifecycleWatcher by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ServiceResolver(this, null, AppLifecycleWatcher::class)
    )

    private val userTrackerService: UserTrackerService by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ServiceResolver(this, null, UserTrackerService::class)
    )

    /**
     * The first call triggers the Koin lookup for AnalyticsTracker; later calls return the cached
     * instance.
     */
    fun getService(): AnalyticsTracker {
        return trackingService
    }

    override fun getKoin(): Koin {
        return KoinAppContextHolder.koin
    }

    init {
        // A second construction is not rejected: it only logs the error and carries on.
        if (KoinAppContextHolder.appContext != null) {
            MolocoLogger.error("MolocoSDKKoinContext", "Already initialized!")
        }
        // The application context is replaced even when one was already set.
        KoinAppContextHolder.appContext = context.applicationContext
        // getKoin() is read only after the context is assigned, and that same container is then
        // shared through KoinHolder.
        val koin = getKoin()
        KoinHolder.koin = koin
    }
}
