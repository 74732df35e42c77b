package com.lorrafen.lanvitec

import analytics.tracker.EventTracker
import app.ads.config4.ConfigManager
import app.ads.config4.PartnersAdapter
import bratazo.LanviTecComponent
import com.unity3d.player.UnityPlayerActivity
import example.ProcessTestRunner
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The campaign file cache and its cleaner, as the cross-promo component that startup built runs them. */
@RunWith(ProcessTestRunner::class)
class CrossPromoCacheTest {

    @Test
    fun namedCampaignsAreCachedUnnamedOnesCleanedAndFailuresCounted() {
        val server = PromoServer()
        val events = CopyOnWriteArrayList<String>()
        EventTracker.eventSubject.subscribe { events += it.getName() }
        ShadowLooper.idleMainLooper()
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        val settings = LanviTecComponent.get().lanviTecControllerImpl.settings
        val stored = (PartnersAdapter.holder.get() as ConfigManager).cache.prefs
        val root = File(RuntimeEnvironment.getApplication().cacheDir, "modules-lanvitec")

        stored.edit().putString("config_lanvitec", server.config(listOf("puzzle"), listOf("racer"))).commit()
        eventually(20) { listOf("puzzle", "racer").all { File(root, "$it/portrait").list()?.size == 1 } }
        assertEquals(2, File(root, "puzzle/common").list()!!.size)
        assertTrue(File(root, "puzzle/state.json").readText().contains("portrait.css"))
        assertTrue(server.requests.containsAll(listOf("/c/racer/index.html", "/c/racer/style.css", "/c/racer/portrait.css")))

        // racer is no longer named; broken's files fail (after three retries) and reach the threshold of 1.
        stored.edit().putString("config_lanvitec", server.config(listOf("puzzle"), listOf("broken"))).commit()
        eventually(60) { !File(root, "racer").exists() && "ad_lanvitec_cache_error_threshold" in events }
        assertEquals(4, server.requests.count { it == "/c/broken/index.html" })
        assertEquals(1, settings.preferences.getInt("cross_promo_broken_error_count", 0))
        assertTrue(File(root, "puzzle/state.json").isFile)
    }

    private fun eventually(seconds: Int, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(condition())
    }
}
