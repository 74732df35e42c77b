package events.server

import android.content.Context
import app.ads2.AdsManager
import app.callback.TaggedCallbackAdapter
import app.consent7.ReceiverRegistrar
import app.device2.DeviceInfoLite as DeviceInfo2
import io.reactivex.Single
import lifecycle2.LifecycleImpl
import network2.NetworkManager
import serverevents2.ServerEventsDto

class DeviceEventReceiver internal constructor(
    context: Context,
    networkManager: NetworkManager
) : ReceiverRegistrar(context, networkManager) {

    /**
     * Both are created once per receiver, when it is constructed.
     */
    internal val deviceInfo: DeviceInfo2 =
        DeviceInfo2(context, AdsManager.getInstance(), (LifecycleImpl.get() as LifecycleImpl).sessionTracker)
    val helper: ServerEventsHelper = ServerEventsHelper()

    internal val mapper = ServerEventsMapper(helper)

    /** What the load needs: this device's ids, the app's HTTP client and a JSON reader. */
    internal fun buildRequest(): ServerClient = ServerClient(networkManager!!.getClient(), deviceInfo)

    /** Loads this device's events from the server; an unreadable answer gives no events. */
    internal fun loadEvents(client: ServerClient): Single<ServerEventsDto> =
        Single.create(TaggedCallbackAdapter(client, 11)).map { it as ServerEventsDto }

}
