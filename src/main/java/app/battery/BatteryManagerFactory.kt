/*
 * Function object building a new BatteryManager from the given Context per call.
 */
package app.battery

import android.content.Context
import com.lorrafen.battery.BatteryManager

object BatteryManagerFactory : Function1<Context, BatteryManager> {
    override fun invoke(context: Context): BatteryManager =
        BatteryManager(context)
}
