/*
 * Starts the local game servers and then a game session, and checks that the consent module's
 * region moves from UNKNOWN to the server's answer, with SERVER as its source. The stored vendor
 * list version is awaited as the last write before the region fields are read.
 */
package consent

import example.eventually
import android.content.Context
import com.unity3d.player.UnityPlayerActivity
import consent.applies.ConsentSource
import consent.applies.Region
import consent3.AdsManager
import example.ProcessTestRunner
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import servers.GameServers

/** The region is asked of the consent server when a session starts, and kept. */
@RunWith(ProcessTestRunner::class)
class RegionTest {

    @Test
    fun theServersRegionIsStoredWithItsSource() {
        // The servers folder is resolved relative to the working directory of the test run.
        GameServers.startFor(File("../example/servers"))
        val applies = AdsManager.getInstance().consentModule.sdkProvider
        assertEquals(Region.UNKNOWN, applies.region)
        ShadowLooper.idleMainLooper()
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()

        // The answer's vendor list version is stored last.
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS_V2", Context.MODE_PRIVATE)
        // Waits until the stored vendor list version is 80, and only then reads the region fields.
        eventually { stored.getInt("applies_serverGdprVendorListVersion", -1) == 80 }
        assertEquals(Region.EU, applies.region)
        assertEquals(ConsentSource.SERVER, applies.regionSource)
        // The region is stored as code "1", the same code that the header mapping in the consent
        // rules turns into EU.
        assertEquals("1", stored.getString("applies_region", null))
    }
}
