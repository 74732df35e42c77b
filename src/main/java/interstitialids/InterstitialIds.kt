package interstitialids

import android.app.Application
import app.ads.config4.ConfigSource
import app.ads2.Identification
import app.device2.DeviceInfoLite
import connectioninfo.ConnectionInfo
import interstitialevents.InterstitialEventInfo
import network2.NetworkManager

/** The advertising id for the interstitial delay request. */
internal class AdIdProvider(val identity: DeviceInfoLite)

/** The device facts and the connection for the interstitial delay request. */
internal class IdentityConnectionInfo(val identity: DeviceInfoLite, val connectionManager: NetworkManager)

/** What the interstitial delay request is made from: the config, the identifiers, the connection and the event info. */
internal class InterstitialIdentity(
    val application: Application,
    val configApi: ConfigSource,
    val identification: Identification,
    val connectionInfo: ConnectionInfo,
    val adIdProvider: AdIdProvider,
    val identityConnection: IdentityConnectionInfo,
    val eventInfo: InterstitialEventInfo,
)
