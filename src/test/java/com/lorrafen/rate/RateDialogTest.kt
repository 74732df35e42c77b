/*
 * Drives the rate dialog end to end as the game would. The game activity's session loads the
 * config, and the plugin call starts RateActivity for result and counts the view in the
 * rate_dialog preferences. A click on the positive button then disables further prompts and opens
 * the store listing. The order matters: the config must be enabled before the first call, and the
 * second call is expected to be refused right after the first one was counted.
 */
package com.lorrafen.rate

import analytics.tracker.EventTracker
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.lorrafen.rate.ui.RateActivity
import com.lorrafen.rate.unity.RateDialogPlugin
import com.unity3d.player.UnityPlayerActivity
import app.rate2.RateModule
import example.ServersTestRunner
import example.eventually
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The rate dialog from the game's call, on the rate module that startup made, with the stand-in's rate config. */
@RunWith(ServersTestRunner::class)
class RateDialogTest {
    /**
     * These are the rate_dialog preferences where the view count and the disabled flag are read
     * back.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("rate_dialog", Context.MODE_PRIVATE)

    @Test
    fun theGamesCallOpensTheDialogOnceAGapAndRateTurnsItOff() {
        // The session that the game activity starts loads the config, which turns the dialog on.
        ShadowLooper.idleMainLooper()
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        // The plugin call below is expected to succeed only after the loaded config has turned the
        // dialog on, so this polls until it does.
        eventually { RateModule.instance().config.isEnabled }
        assertTrue(RateDialogPlugin.ShowRateDialog())
        val started = shadowOf(game.get()).nextStartedActivityForResult
        assertEquals(RateActivity::class.java.name, started.intent.component!!.className)
        assertEquals(1, prefs.getInt("rate_view_count", 0))
        ShadowLooper.idleMainLooper()
        assertTrue(EventTracker.eventSubject.values.any { (it as app.ads.info.BidInfo).name == "rate_popup_shown" })

        // A second call within the config's session gap opens nothing.
        assertFalse(RateDialogPlugin.ShowRateDialog())
        assertEquals(1, prefs.getInt("rate_view_count", 0))

        // RateActivity is built from the very intent the plugin started from the game activity, so
        // it sees the same extras.
        val rate = Robolectric.buildActivity(RateActivity::class.java, started.intent).setup()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Clicking the positive button should store rate_is_disabled, finish the activity and
        // start an ACTION_VIEW intent whose URI ends in "id=" followed by the app's package name.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(prefs.getBoolean("rate_is_disabled", false))
        assertTrue(rate.get().isFinishing)
        val store = shadowOf(rate.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.data.toString().endsWith("id=" + rate.get().packageName))
    }
}
