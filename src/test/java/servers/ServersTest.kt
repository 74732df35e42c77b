/*
 * Starts the app's main activity, then waits until three values kept at startup match the files
 * under ../example/servers: the consent module's region, the vendor_list.json written to the app's
 * files, and the "config" string in the CONFIG_SETTINGS preferences. JSON is compared as parsed
 * trees, so whitespace in the stored text doesn't matter. Each wait goes through the private
 * eventually helper, which keeps draining the main looper.
 */
package servers

import android.content.Context
import com.google.gson.JsonParser
import com.unity3d.player.UnityPlayerActivity
import consent.applies.Region
import example.ServersTestRunner
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The program at start asks the servers' stand-in for its region, vendor list and config, and keeps them. */
@RunWith(ServersTestRunner::class)
class ServersTest {
    @Test
    fun regionVendorListAndConfigAtStartComeFromTheServers() {
        ShadowLooper.idleMainLooper()
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        val consent = consent3.AdsManager.getInstance().consentModule
        // Region.valueOf throws for text that names no constant, so a bad region file fails the
        // test before any wait.
        val region = Region.valueOf(File("../example/servers/region").readText().trim())
        eventually { consent.sdkProvider.region == region }
        val stored = File(RuntimeEnvironment.getApplication().filesDir, "vendor_list.json")
        eventually { stored.exists() }
        val served = JsonParser.parseString(File("../example/servers/vendor-list.json").readText())
        assertEquals(served, JsonParser.parseString(stored.readText()))
        val config = JsonParser.parseString(File("../example/servers/config.json").readText())
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.lorrafen.config.CONFIG_SETTINGS", Context.MODE_PRIVATE)
        eventually { prefs.getString("config", null)?.let(JsonParser::parseString) == config }
    }

    private fun eventually(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        // Idles the main looper between checks for up to 20 seconds; the final assert re-checks
        // once, so a late success still passes.
        while (!condition() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertTrue(condition())
    }
}
