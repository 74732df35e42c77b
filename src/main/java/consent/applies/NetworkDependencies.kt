/*
 * Bundles the Android context and network manager for AppliesHttpCall.
 */
package consent.applies

import android.content.Context
import network2.NetworkManager

class NetworkDependencies(
    val context: Context,
    val connectionManager: NetworkManager,
) : DependencyProvider
