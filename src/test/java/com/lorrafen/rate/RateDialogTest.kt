package com.lorrafen.rate

import analytics.tracker.EventTracker
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.lorrafen.rate.ui.RateActivity
import com.lorrafen.rate.unity.RateDialogPlugin
import com.unity3d.player.UnityPlayerActivity
import example.ProcessTestRunner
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

/** The rate dialog from the game's call, on the rate module that startup made. */
@RunWith(ProcessTestRunner::class)
class RateDialogTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("rate_dialog", Context.MODE_PRIVATE)

    @Test
    fun theGamesCallOpensTheDialogAndRateTurnsItOff() {
        // Without a resumed activity nothing opens and nothing is counted.
        assertFalse(RateDialogPlugin.ShowRateDialog())
        assertEquals(0, prefs.getInt("rate_view_count", 0))

        ShadowLooper.idleMainLooper()
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        assertTrue(RateDialogPlugin.ShowRateDialog())
        val started = shadowOf(game.get()).nextStartedActivityForResult
        assertEquals(RateActivity::class.java.name, started.intent.component!!.className)
        assertEquals(1, prefs.getInt("rate_view_count", 0))
        ShadowLooper.idleMainLooper()
        assertTrue(EventTracker.eventSubject.values.any { (it as app.ads.info.BidInfo).name == "rate_popup_shown" })

        val rate = Robolectric.buildActivity(RateActivity::class.java, started.intent).setup()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(prefs.getBoolean("rate_is_disabled", false))
        assertTrue(rate.get().isFinishing)
        val store = shadowOf(rate.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.data.toString().endsWith("id=" + rate.get().packageName))
    }
}
