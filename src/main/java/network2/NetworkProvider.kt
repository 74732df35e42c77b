package network2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import net.ixrino.ConnectionInfo
import okhttp3.OkHttpClient

/** The shared HTTP client and the connection state that NetworkManager keeps. */
interface NetworkProvider {
    fun getClient(): OkHttpClient

    fun getStateFlow(): MutableStateFlow<ConnectionInfo>

    val isConnected: Boolean

    /** The connection state now, then each change. */
    val flow: Flow<ConnectionInfo>
        get() = getStateFlow()
}
