package com.lorrafen.ads.interstitial

import app.ads.AdsManager
import app.ads.TimestampHolder
import app.ads.config4.ConfigManager
import app.interstitial2.InterstitialController
import app.interstitial4.InterstitialGameDataConfigImpl
import com.unity3d.player.UnityPlayerActivity
import example.eventually
import interstitial.InterstitialLogHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** canShow's gates in their order, on the controller that startup built (servers' config: placement level_end, 30 s delay). */
@RunWith(example.UsCaServersTestRunner::class)
class InterstitialGatesTest {
    @Test
    fun eachGateRefusesWithItsReasonAndAnEarlierGateWins() {
        ShadowLooper.idleMainLooper()
        val ads = AdsManager.get()
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        eventually { (ads.component.configSource as ConfigManager).configUpdated }
        consent3.AdsManager.getInstance().consentModule.consentSettings.finishConsent()
        eventually { ads.adsInitState == 2 }
        val controller = ads.mediationController.module.second as InterstitialController
        controller.settings.setClientEnabled(true) // the game turns interstitials on
        fun canShow(placement: String): String {
            var reason = "allowed"
            if (!controller.canShow(placement, InterstitialLogHolder.DEFAULT) { blocked, _ -> reason = blocked }) reason = reason.replace("allowed", "refused")
            return reason
        }

        // Level attempt, until a first show: limit 3; attempt 3 only for a first placement.
        val levels = controller.jalteVoLimiter
        levels.config = InterstitialGameDataConfigImpl(3, setOf("level_start"))
        levels.storage.jalteVo = 2
        assertEquals("level_attempt", canShow("level_end"))
        assertEquals("placement_disabled", canShow("main_menu"))
        levels.storage.jalteVo = 3
        assertEquals("level_attempt", canShow("level_end"))
        levels.storage.jalteVo = 4
        assertEquals("allowed", canShow("level_end"))

        // User actions: 2 must pass after the count at the last show.
        val actions = controller.userActionLimiter
        actions.limit = 2
        actions.lastShowActionCount = actions.actionCounter.userActions
        actions.actionCounter.recordUserAction()
        assertEquals("action_delay", canShow("level_end"))
        actions.actionCounter.recordUserAction()
        assertEquals("allowed", canShow("level_end"))

        // The delay since the last show comes before the placement.
        val shown = InterstitialController::class.java.getDeclaredField("showTimestamps").apply { isAccessible = true }.get(controller) as TimestampHolder
        shown.timestamp = System.currentTimeMillis()
        assertEquals("inter_time", canShow("main_menu"))
    }
}
