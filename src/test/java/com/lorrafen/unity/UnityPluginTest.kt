/*
 * Exercises UnityPlugin's static entry points against a game activity built for each test. It
 * covers the init JSON's logs flag, event delivery to a JavaMessageHandler, status bar visibility,
 * audio stream queries through UnityPlayer.currentActivity, and the EDM data and version helpers.
 * Messages from the plugin are collected in order, so tests can check exactly what the game would
 * receive.
 */
package com.lorrafen.unity

import android.app.ActivityManager
import android.content.Context
import android.media.AudioManager
import android.view.WindowInsets
import app.modules2.LifecycleModule
import com.lorrafen.edm.AppUtils
import com.lorrafen.modules.unity.UnityPlugin
import com.unity3d.player.UnityPlayer
import com.unity3d.player.UnityPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UnityPluginTest {
    private val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
    private val messages = mutableListOf<String>()
    /**
     * The handler appends every message it gets to the messages list, in arrival order.
     */
    private val handler = object : JavaMessageHandler {
        override fun onMessage(message: String) {
            messages += message
        }
    }

    @Test
    fun logsFlagSwitchesTheLoggersOnlyWhenGiven() {
        // A value of true switches the loggers on, a JSON object without the key leaves them as
        // they are, and false switches them off.
        UnityPlugin.UnityInit("""{"logs":true}""", handler)
        assertTrue(LifecycleModule.log.enabled)
        UnityPlugin.UnityInit("{}", handler)
        assertTrue(LifecycleModule.log.enabled)
        UnityPlugin.UnityInit("""{"logs":false}""", handler)
        assertFalse(LifecycleModule.log.enabled)
        // A string that is not a JSON object makes UnityInit throw a RuntimeException.
        assertThrows(RuntimeException::class.java) { UnityPlugin.UnityInit("logs", handler) }
        assertEquals("4.25.1", UnityPlugin.GetModuleVersion())
    }

    @Test
    fun eventsReachTheGameAsJsonOnTheMainThread() {
        // This event is sent before UnityInit registers the handler, and it never reaches the
        // handler: only the later event arrives.
        UnityEvent("ELevel").put("k", 1).send()
        UnityPlugin.UnityInit("{}", handler)
        UnityEvent("ELevel").put("k", 1).put("none", null).send()
        // Delivery is posted to the main looper, so nothing arrives until the looper is idled. The
        // null parameter is kept as a JSON null.
        assertTrue(messages.isEmpty())
        ShadowLooper.idleMainLooper()
        assertEquals("""{"name":"ELevel","params":{"k":1,"none":null}}""", messages.single())
    }

    @Test
    fun statusBarIsHiddenAndShownOnTheGameWindow() {
        UnityPlugin.HideStatusBar()
        ShadowLooper.idleMainLooper()
        assertFalse(statusBarVisible())
        UnityPlugin.ShowStatusBar()
        ShadowLooper.idleMainLooper()
        assertTrue(statusBarVisible())
    }

    @Test
    fun streamVolumeAndMuteComeFromTheGameActivity() {
        val audio = game.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        audio.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0)
        assertEquals(7, UnityPlugin.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertTrue(UnityPlugin.isStreamMute(AudioManager.STREAM_RING))
        // With no current activity, volume falls back to -1 and mute to false.
        UnityPlayer.currentActivity = null
        assertEquals(-1, UnityPlugin.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertFalse(UnityPlugin.isStreamMute(AudioManager.STREAM_RING))
    }

    @Test
    fun edmClearsTheUserDataAndReadsTheVersionCode() {
        // ClearData should ask ActivityManager to clear the app's user data, and GetVersionCode
        // should match the installed package's versionCode.
        AppUtils.ClearData()
        assertTrue(shadowOf(game.getSystemService(ActivityManager::class.java)).isApplicationUserDataCleared)
        assertEquals(game.packageManager.getPackageInfo(game.packageName, 0).versionCode, AppUtils.GetVersionCode())
    }

    /**
     * Reads status bar visibility from the decor view's current window insets, which is why the
     * main looper is idled after each plugin call.
     */
    private fun statusBarVisible() =
        game.window.decorView.rootWindowInsets.isVisible(WindowInsets.Type.statusBars())
}
