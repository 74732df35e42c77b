/*
 * Checks that the cross-promo controller's caching waits for the network. The promo server starts
 * with a config naming no campaigns. Once the controller is enabled and that config is stored, the
 * network is dropped through the connectivity callbacks and a config naming puzzle is written into
 * the stored prefs. No puzzle file may be requested while offline. Restoring a validated Wi-Fi
 * network must then lead to puzzle's state.json being written.
 */
package com.lorrafen.lanvitec

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.ads.config4.ConfigManager
import app.ads.config4.PartnersAdapter
import bratazo.LanviTecComponent
import com.unity3d.player.UnityPlayerActivity
import example.ProcessTestRunner
import example.eventually
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The controller's enabled state (session and network): caching asked while offline runs when the network is back. */
@RunWith(ProcessTestRunner::class)
class CrossPromoEnabledTest {

    @Test
    fun cachingAskedOfflineRunsWhenTheNetworkIsBack() {
        val server = PromoServer()
        server.start(server.config(emptyList(), emptyList()))
        ShadowLooper.idleMainLooper()
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        val controller = LanviTecComponent.get().lanviTecControllerImpl
        val stored = (PartnersAdapter.holder.get() as ConfigManager).cache.prefs
        // The served config (no campaigns) is stored first, so that it doesn't replace the one stored below.
        eventually { controller.enabled && stored.contains("config_lanvitec") }

        network(false)
        // The controller must be off before the new config is stored, so the caching that config
        // starts is asked while offline.
        eventually { !controller.enabled }
        stored.edit().putString("config_lanvitec", server.config(listOf("puzzle"), emptyList())).commit()
        // Waits until the cache manager holds the new campaigns, so the request check below tests
        // offline behaviour and not a config that is not loaded yet.
        eventually { controller.cacheManager.config.interstitialConfig.hasCampaigns() }
        val state = File(RuntimeEnvironment.getApplication().cacheDir, "modules-lanvitec/puzzle/state.json")
        assertFalse(server.requests.any { it.startsWith("/c/puzzle/") })

        network(true)
        eventually { state.isFile }
    }

    /**
     * Calls every registered callback directly. Online reports the active network with Wi-Fi,
     * internet and validated capabilities. Offline reports it lost. Both fail through !! if there
     * is no active network.
     */
    private fun network(online: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(manager).networkCallbacks.forEach { if (online) it.onCapabilitiesChanged(manager.activeNetwork!!, wifi) else it.onLost(manager.activeNetwork!!) }
    }
}
