package connectioninfo

import network2.NetworkManager

/** The device's connection as the interstitial delay request sends it. */
class ConnectionInfo(val connectionManager: NetworkManager) {
    val isConnected: Boolean get() = connectionManager.isConnected
}
