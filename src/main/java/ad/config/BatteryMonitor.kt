/*
 * Tracks whether the device is plugged in to power. The flag in batteryState starts from a one-off
 * read of the sticky battery broadcast. The constructor then subscribes to power connect and
 * disconnect broadcasts, turns each one into a plugged flag and passes it to a consumer built from
 * this monitor. readBatteryStatus also reports level, temperature and health as a ConsentSource.
 */
package ad.config

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import app.config4.ActionDispatcher
import battery.consumption.FunctionConsumer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

class BatteryMonitor(val context: Context) {

    /**
     * Declared before the init block, so it is set from readBatteryStatus before the broadcast
     * subscription exists.
     */
    val batteryState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(readBatteryStatus().isPlugged)

    init {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        }
        // The power broadcasts, while subscribed; the receiver is registered on the main thread.
        val powerIntents = Observable.create<Intent> { emitter ->
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    emitter.onNext(intent)
                }
            }
            context.registerReceiver(receiver, filter)
            emitter.setCancellable { context.unregisterReceiver(receiver) }
        }.subscribeOn(AndroidSchedulers.mainThread())
        // Keep power connect/disconnect broadcasts and turn each into an "is connected" flag
        val powerChanges = powerIntents.filter { PowerIntentFilter.connectedOrDisconnected(it) }
        val pluggedStates = powerChanges.map { PowerIntentFilter.connected(it) }
        // Subscribing here is what registers the receiver; it is unregistered only when this
        // subscription is disposed.
        pluggedStates.doOnNext(FunctionConsumer(1, ActionDispatcher(this, 24))).subscribe()
    }

    fun readBatteryStatus(): ConsentSource {
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val intent = context.registerReceiver(null, filter, Context.RECEIVER_NOT_EXPORTED)
        return ConsentSource(
            intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: 0,
            (intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10.0f,
            intent?.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
                ?: BatteryManager.BATTERY_HEALTH_UNKNOWN,
            (intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0) != 0
        )
    }
}
