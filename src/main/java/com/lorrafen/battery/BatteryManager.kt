package com.lorrafen.battery

import ad.config.BatteryMonitor
import android.content.Context
import app.ads.config4.ConfigManager
import app.analytics3.AnalyticsAttributeProvider
import app.battery.BatteryManagerFactory
import battery.consumption.BatteryConsumptionTracker
import battery.consumption.ListenerRegistry
import consent.ConsentState
import lifecycle2.LifecycleImpl
import network2.NetworkManager
import singleton.SingletonHolder

/**
 * The battery module: the battery and charger state, and the battery consumption tracking that
 * sends ad_battery_consumption at the configured intervals while the app is in the foreground.
 * Each event carries the screen orientation and the connection type.
 */
class BatteryManager(context: Context) {

    val monitor = BatteryMonitor(context.applicationContext)

    val consumptionTracker = BatteryConsumptionTracker(
        ConfigManager.getInstance(context),
        (LifecycleImpl.get() as LifecycleImpl).applicationTracker,
        ConsentState(),
        monitor,
        ListenerRegistry(
            AnalyticsAttributeProvider(
                setOf(
                    AnalyticsAttributeProvider(context.resources),
                    AnalyticsAttributeProvider(NetworkManager.instanceHolder.get(context)),
                )
            )
        ),
    )

    companion object : SingletonHolder<BatteryManager, Context>(BatteryManagerFactory)
}
