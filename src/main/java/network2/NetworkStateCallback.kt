/*
 * Network callback that writes a fresh ConnectionInfo into its owner's state flow whenever the
 * system reports a network change.
 */
package network2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import net.ixrino.ConnectionInfo

// Kind 0 follows capability changes, kind 1 re-reads the connectivity manager.
class NetworkStateCallback(
    private val owner: NetworkManager,
    private val kind: Int
) : ConnectivityManager.NetworkCallback() {

    /**
     * Kind 0 defers to the base class, whose onAvailable does nothing.
     */
    override fun onAvailable(network: Network) {
        when (kind) {
            1 -> {
                // The network argument is ignored, and the state is recomputed from the
                // connectivity manager.
                owner.getStateFlow().value = ConnectionInfo(
                    isConnected = q_2.K0(owner.connectivityManager),
                    connectionType = q_2.d0(owner.connectivityManager)
                )
            }
            else -> super.onAvailable(network)
        }
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when (kind) {
            0 -> {
                // A network counts as connected only if it has both the internet and validated
                // capabilities. For example, a network with internet that has not yet passed
                // validation is reported as disconnected.
                owner.getStateFlow().value = ConnectionInfo(
                    isConnected = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
                    connectionType = q_2.e0(capabilities)
                )
            }
            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            0 -> {
                // Kind 0 treats the loss of any network as no connection, reporting false with
                // type none even if another network remains.
                owner.getStateFlow().value = ConnectionInfo(false, "none")
            }
            else -> {
                // Kind 1 recomputes from the connectivity manager instead of assuming
                // disconnection.
                owner.getStateFlow().value = ConnectionInfo(
                    isConnected = q_2.K0(owner.connectivityManager),
                    connectionType = q_2.d0(owner.connectivityManager)
                )
            }
        }
    }
}
