/*
 * Creates a NetworkManager from a context, and FACTORY is the initializer for NetworkManager's
 * instanceHolder.
 */
package network2

import android.content.Context

class NetworkFactory : Function1<Context, NetworkManager> {

    companion object {
        val FACTORY = NetworkFactory()
    }

    override fun invoke(ctx: Context): NetworkManager {
        return NetworkManager(ctx)
    }
}
