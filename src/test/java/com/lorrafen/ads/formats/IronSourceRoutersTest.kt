/*
 * Registers listeners for the interstitial instances a and b and the rewarded instance r. It then
 * fires callbacks through the shared demand-only listeners and checks that each callback reaches
 * only the listener of its instance id.
 */
package com.lorrafen.ads.formats

import app.ads.interstitial2.InstanceRewardedVideoListener
import app.ads.interstitial2.InterstitialListenerBase
import app.ads.interstitial2.ListenerRegistry
import app.ads.interstitial2.RewardedListenerRegistry
import example.ProcessTestRunner
import ironsourcedemand.DemandOnlyListeners
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** ironSource's app-wide demand-only listeners pass each callback to the listener of its instance. */
@RunWith(ProcessTestRunner::class)
class IronSourceRoutersTest {
    @Test
    fun callbacksReachTheListenerRegisteredForTheirInstance() {
        val seen = mutableListOf<String>()
        // Each listener records its own id rather than the callback's argument, so a callback
        // routed to the wrong listener would show up in seen.
        ListenerRegistry.interstitialListeners += listOf("a", "b").map { id ->
            object : InterstitialListenerBase(id) {
                override fun onInterstitialAdReady(instanceId: String) { seen += "ready $id" }
                override fun onInterstitialAdClosed(instanceId: String) { seen += "closed $id" }
            }
        }
        RewardedListenerRegistry.listeners += object : InstanceRewardedVideoListener("r") {
            override fun onRewardedVideoAdRewarded(instanceId: String) { seen += "rewarded $instanceId" }
        }
        DemandOnlyListeners.INTERSTITIAL.onInterstitialAdReady("b")
        DemandOnlyListeners.INTERSTITIAL.onInterstitialAdClosed("a")
        DemandOnlyListeners.REWARDED.onRewardedVideoAdRewarded("r")
        // No listener is registered for "other", so this callback adds no entry.
        DemandOnlyListeners.REWARDED.onRewardedVideoAdRewarded("other")
        assertEquals(listOf("ready b", "closed a", "rewarded r"), seen)
    }
}
