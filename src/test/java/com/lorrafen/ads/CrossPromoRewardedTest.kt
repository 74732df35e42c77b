/*
 * Runs a cross-promo rewarded campaign from load to close. After config and consent, the test
 * waits for page info for the current session, enables rewarded ads and waits for the loader to
 * hold the campaign ad. Showing the ad starts LanviTecActivity, which the test builds from the
 * game's next started intent. Finishing the page load, calling the page's reward through its
 * JavaScript bridge and tearing down the activity drive the state relay through 3, 6 and 7. Only
 * events whose networkName is lanvitec are collected.
 */
package com.lorrafen.ads

import ads.mediation.RewardedLoader
import analytics.tracker.EventTracker
import app.ads.AdsManager
import app.ads.config4.ConfigManager
import app.lanvitec.ui.JsBridge
import bratazo.LanviTecComponent
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.lorrafen.lanvitec.ui.LanviTecActivity
import com.unity3d.player.UnityPlayerActivity
import example.UsCaServersTestRunner
import example.eventually
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The cross-promo campaign that the rewarded loader holds: shown, its page's reward call rewards, and leaving its page closes. */
@RunWith(UsCaServersTestRunner::class)
class CrossPromoRewardedTest {
    @Test
    fun aCrossPromoRewardedCampaignWhosePageRewardsGoesShownRewardedClosed() {
        ShadowLooper.idleMainLooper()
        val ads = AdsManager.get()
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
        // A copy-on-write list lets subscribers on other threads append while the test thread
        // reads it.
        val events = CopyOnWriteArrayList<String>()
        EventTracker.eventSubject.filter { it.getName().startsWith("ad_rewarded") && it.data.get("networkName") == "lanvitec" }.subscribe { events += it.getName() }
        val promo = LanviTecComponent.get().lanviTecControllerImpl
        eventually { (ads.component.configSource as ConfigManager).configUpdated }
        consent3.AdsManager.getInstance().consentModule.consentSettings.finishConsent()
        eventually { ads.adsInitState == 2 && promo.rewardedProvider.getPageInfo(promo.sessionManager.session.id) != null }
        val rewarded = ads.mediationController.module.third as RewardedLoader
        rewarded.adSettings.setClientEnabled(true)
        eventually { rewarded.lanviTecAd != null }

        val states = CopyOnWriteArrayList<Int>()
        rewarded.stateRelay.asObservable().subscribe { states += it }
        assertTrue((rewarded.lanviTecAd as RewardedImpl).show(game, "bonus"))
        // Robolectric does not start activities by itself, so the screen is built from the intent
        // that the show recorded on the game activity.
        val screenController = Robolectric.buildActivity(LanviTecActivity::class.java, shadowOf(game).nextStartedActivity).setup()
        val screen = screenController.get()
        eventually { shadowOf(screen.webView).lastLoadedUrl != null }
        // The test calls onPageFinished by hand with the last loaded URL because Robolectric's web
        // view does not load pages. State 3 is awaited after this call.
        screen.webView.webViewClient.onPageFinished(screen.webView, shadowOf(screen.webView).lastLoadedUrl)
        eventually { 3 in states }
        // The bridge is looked up by the interface name the screen registered on its web view.
        val bridge = shadowOf(screen.webView).getJavascriptInterface("LanviTec") as JsBridge
        bridge.getReward()
        // Leaving the page without its close button still closes the campaign.
        screenController.pause().stop().destroy()
        eventually { 7 in states }
        // Only states 3 to 7 are compared, so states outside that range reported along the way do
        // not affect the check.
        assertEquals(listOf(3, 6, 7), states.filter { it in 3..7 })
        assertEquals(listOf("ad_rewarded_impression", "ad_rewarded_finished", "ad_rewarded_closed"), events)
    }
}
