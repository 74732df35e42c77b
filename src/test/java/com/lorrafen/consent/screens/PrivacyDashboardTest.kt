/*
 * Drives the privacy dashboard end to end against local game servers. Every host in
 * GameServers.HOSTS points at one server whose requests are recorded. The user accepts all
 * consent, the dashboard opens and its WebView's request headers are checked. Tapping through the
 * delete flow must reach the server as a DELETE on the user-data endpoint, and the app's user data
 * must then be cleared through ActivityManager.
 */
package com.lorrafen.consent.screens

import android.app.ActivityManager
import android.webkit.WebView
import example.ProcessTestRunner
import example.Screens
import example.eventually
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import servers.GameServers

/** The privacy dashboard: the consent stand-in's page, its delete-user-data link. */
@RunWith(ProcessTestRunner::class)
class PrivacyDashboardTest {
    private val screens = Screens()

    @Test
    fun theDeleteLinkDeletesTheUsersDataAtTheConsentServerThenClearsTheApp() {
        val requests = CopyOnWriteArrayList<String>()
        val servers = GameServers(File("../example/servers")) { requests += it }.start()
        // The host properties are set before the main looper is idled and consent is accepted, so
        // reads of these properties after this point get the local server's url.
        GameServers.HOSTS.forEach { System.setProperty("lorrafen.$it.host", servers.url) }
        ShadowLooper.idleMainLooper()
        screens.acceptAll()
        screens.consent("PRIVACY_SETTINGS")
        screens.waitFor("<Delete my data now>")
        // Walks the view tree depth first and collects WebViews. single() below fails if the
        // dashboard holds none or more than one.
        fun webViews(view: android.view.View): List<WebView> = if (view is WebView) listOf(view)
            else (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { webViews(group.getChildAt(it)) } }.orEmpty()
        // The page was asked for with the X-Easy-* headers.
        val page = shadowOf(webViews(screens.top!!.window.decorView).single())
        // The failure message lists the header names that were sent.
        assertTrue(page.lastAdditionalHttpHeaders.orEmpty().keys.toString(), "X-Easy-Installation-Id" in page.lastAdditionalHttpHeaders.orEmpty())

        screens.tap("Delete my data")
        screens.tap("Delete my data now")
        eventually { requests.any { "DELETE /api/v3/user-data" in it } }
        val activityManager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)
        // The clearing follows the DELETE, so it is polled too rather than asserted at once.
        eventually { shadowOf(activityManager).isApplicationUserDataCleared }
    }
}
