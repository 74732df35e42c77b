/*
 * Serves a config whose app_update has type 2 and count 3 and checks that the update checker
 * starts at NONE. It then starts the game and waits until the checker reports IMMEDIATE with a
 * show count of 3.
 */
package com.lorrafen.config

import android.app.Application
import app.update.AppUpdateChecker
import appupdate.UpdateType
import com.unity3d.player.UnityPlayerActivity
import example.ProcessTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The config's update mode reaches the update checker the startup made. */
@RunWith(ProcessTestRunner::class)
class AppUpdateTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun theConfigsUpdateModeReachesTheChecker() {
        ConfigServer("""{"app_update":{"type":2,"count":3}}""")
        val checker = AppUpdateChecker.getInstance(context)
        // Read before the activity starts, so this is the checker's state before any config
        // arrived.
        assertEquals(UpdateType.NONE, checker.lastState.updateType)
        ShadowLooper.idleMainLooper()
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        eventually { checker.lastState.updateType == UpdateType.IMMEDIATE }
        assertEquals(3, checker.lastState.updateShowCount)
    }
}
