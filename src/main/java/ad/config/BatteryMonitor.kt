package ad.config

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.core.content.ContextCompat
import app.config.PowerIntentReceiver
import app.config4.ActionDispatcher
import app.rx.OnSubscribeAdapter
import battery.consumption.FunctionConsumer
import billing2.FunctionAdapter

class BatteryMonitor(val context: Context) {

    /**
     * The initial value comes from the current battery broadcast, read synchronously, so the
     * plugged state is known before any power broadcast arrives.
     */
    val batteryState = Jf.b_2.z(readBatteryStatus().isPlugged)

    init {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        }
        val receiver = PowerIntentReceiver(context, filter)
        val powerIntents = jf.m_2.h(OnSubscribeAdapter(receiver, 0)).w(kf.c_2.a())
        // Keep power connect/disconnect broadcasts and turn each into an "is connected" flag
        val powerChanges = xf.t_2(powerIntents, FunctionAdapter(19, PowerIntentFilter.connectedOrDisconnected), 0)
        val pluggedStates = xf.L_2(powerChanges, com.adjust.sdk.b_2(17, PowerIntentFilter.connected), 0)
        xf.o_2(pluggedStates, FunctionConsumer(1, ActionDispatcher(this, 24)), qf.f_2.d, qf.f_2.c).s()
    }

    fun readBatteryStatus(): ConsentSource {
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Registering a null receiver only returns the current sticky ACTION_BATTERY_CHANGED
        // intent and leaves nothing registered. It can be null, so every extra falls back to a
        // default.
        val intent = ContextCompat.registerReceiver(
            context,
            null,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 315 becomes 31.5. Any nonzero
        // plug type counts as plugged.
        return ConsentSource(
            intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: 0,
            (intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10.0f,
            intent?.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
                ?: BatteryManager.BATTERY_HEALTH_UNKNOWN,
            (intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0) != 0
        )
    }
}
