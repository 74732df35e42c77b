package com.lorrafen.start

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.lorrafen.config.ConfigServer
import com.lorrafen.config.eventually
import com.unity3d.player.UnityPlayerActivity
import example.ProcessTestRunner
import network2.NetworkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The shared connection state follows Android's network callbacks, and a reconnect reaches the config. */
@RunWith(ProcessTestRunner::class)
class ConnectivityTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aReconnectReloadsTheConfigThatFailedOffline() {
        val server = ConfigServer("{}")
        val network = NetworkManager.instanceHolder.get(context)
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val callbacks = shadowOf(manager).networkCallbacks
        callbacks.forEach { it.onLost(manager.activeNetwork!!) }
        assertFalse(network.isConnected)
        ShadowLooper.idleMainLooper()
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        Thread.sleep(500)
        assertEquals(0, server.requests.size)

        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        callbacks.forEach { it.onCapabilitiesChanged(manager.activeNetwork!!, wifi) }
        assertTrue(network.isConnected)
        assertEquals("wifi", network.getStateFlow().value.connectionType)
        eventually { server.requests.size == 1 }
    }
}
