/*
 * Tests that DeviceHelper's status-bar calls change the window of the game activity that
 * Robolectric set up. Hide sets the fullscreen flag, show clears it, the light-status-bar calls
 * turn the decor view's light flag on and off, and the native scale matches the display density.
 */
package com.lorrafen

import android.view.View
import android.view.WindowManager
import com.unity3d.player.UnityPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DeviceHelperTest {
    private val activity = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()

    @Test
    fun statusBarCallsChangeTheGameActivityWindow() {
        DeviceHelper.hideStatusBar()
        // The main looper is idled before each check, so any work the helper posted to the main
        // thread has run.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        DeviceHelper.showStatusBar()
        // Both calls run before one idle, so the checks after it see their combined effect on the
        // same window.
        DeviceHelper.setLightStatusBar()
        ShadowLooper.idleMainLooper()
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val root = activity.window.decorView.rootView
        assertTrue(root.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
        DeviceHelper.clearLightStatusBar()
        ShadowLooper.idleMainLooper()
        assertEquals(0, root.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        // The two Float values are compared with equals after boxing, so the helper must return
        // exactly the display density.
        assertEquals(activity.resources.displayMetrics.density, DeviceHelper.getNativeScale())
    }
}
