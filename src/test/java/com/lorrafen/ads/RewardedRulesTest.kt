/*
 * Exercises RewardedImpl on its own, with AdEventTracker and SessionTracker built as dynamic
 * proxies. The tracker proxy records each call, so the test can check which tracker calls each
 * show and state change produced, and in what order. Each ad is an anonymous subclass built from
 * the same fixed impression data.
 */
package com.lorrafen.ads

import ads.rewarded.AdEventTracker
import android.app.Activity
import app.ads.AdFormat
import app.ads.impression.AdData2
import app.ads.impression.FixedImpressionId
import app.session2.SessionTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rules a held rewarded ad follows from its load to its close. */
@RunWith(RobolectricTestRunner::class)
class RewardedRulesTest {
    private val calls = mutableListOf<String>()
    /**
     * Each call is recorded as the method name followed by its arguments, with a space before each
     * argument, for example "trackClick level_reward". A call with no arguments records only its
     * name.
     */
    private val tracker = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdEventTracker::class.java)) { _, method, args ->
        calls += method.name + (args?.joinToString(" ", " ") ?: "")
        null
    } as AdEventTracker
    /**
     * Every session call returns null and is not recorded.
     */
    private val sessions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionTracker::class.java)) { _, _, _ -> null } as SessionTracker
    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    private fun ad() = object : RewardedImpl(AdData2(AdFormat.REWARDED, FixedImpressionId("i"), 0.005, 0, 0, AdNetwork.APPLOVIN), tracker, sessions) {}

    @Test
    fun aLoadedAdShowsOnceAndReportsEachStateAtItsPlacement() {
        val ad = ad()
        assertTrue(ad.isReady())
        assertTrue(ad.show(activity, "level_reward"))
        assertFalse(ad.isReady())
        // The second show is refused and adds no tracker call, so "other" never appears in the
        // calls.
        assertFalse(ad.show(activity, "other"))
        listOf(RewardedImpl.SHOWN, RewardedImpl.CLICKED, RewardedImpl.REWARDED).forEach { ad.setState(it); assertTrue(ad.isShowing()) }
        ad.setState(RewardedImpl.CLOSED)
        assertFalse(ad.isShowing())
        // One show and four states produce these five entries, and every one carries level_reward,
        // the placement of the first show.
        assertEquals(listOf("trackImpression level_reward", "trackRevenueToken level_reward", "trackClick level_reward", "trackFinished level_reward", "trackClosed level_reward"), calls)
    }

    @Test
    fun anExpiredAdIsNeitherReadyNorShown() {
        val ad = ad()
        ad.setState(RewardedImpl.EXPIRED)
        assertFalse(ad.isReady())
        assertFalse(ad.show(activity, "level_reward"))
        // Expiring records one call with no placement, and the refused show adds nothing after it.
        assertEquals(listOf("trackExpired"), calls)
    }
}
