/*
 * Holds the app's connection state flow and its OkHttpClient, each read from a holder's value when
 * accessed. The shared instance comes from instanceHolder, which runs NetworkFactory on the first
 * get. The client is built by OkHttpClientProvider, which reads this manager's cache holder, and
 * isConnected reads the flow's current ConnectionInfo.
 */
package network2

import android.content.Context
import android.net.ConnectivityManager
import app.analytics6.ServiceFactory
import app.client.BuiltinsCaseFlowCollector
import banner2.DispatchLambda
import com.moloco.sdk.internal.publisher.nativead.i_2
import kotlinx.coroutines.flow.MutableStateFlow
import net.ixrino.ConnectionInfo
import okhttp3.OkHttpClient

class NetworkManager(context: Context) : NetworkProvider {
    companion object {
        val instanceHolder = SafeLazy<NetworkManager>()

        init {
            instanceHolder.initializer = NetworkFactory.FACTORY
        }
    }

    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val cacheLazy = i_2.z0(ServiceFactory(context, 6))

    val stateFlowLazy = i_2.z0(DispatchLambda(this, 18))

    val clientLazy = i_2.z0(OkHttpClientProvider(context, this))

    override fun getClient() = clientLazy.value as OkHttpClient

    @Suppress("UNCHECKED_CAST")
    override fun getStateFlow() = stateFlowLazy.value as MutableStateFlow<ConnectionInfo>

    override val isConnected: Boolean
        get() = getStateFlow().value.isConnected

    /**
     * Each read creates a new collector wrapping the same state flow.
     */
    val flowWrapper: BuiltinsCaseFlowCollector
        get() = BuiltinsCaseFlowCollector(getStateFlow(), 27)
}
