package events.server

import android.content.Context
import app.consent7.ReceiverRegistrar
import app.device2.DeviceInfo2
import network2.NetworkManager

class DeviceEventReceiver internal constructor(
    context: Context,
    networkManager: NetworkManager
) : ReceiverRegistrar(context, networkManager) {

    /**
     * Both are created once per receiver, when it is constructed.
     */
    val deviceInfo: DeviceInfo2 = DeviceInfo2(context)
    val helper: ServerEventsHelper = ServerEventsHelper()

}
