package consent

import example.eventually
import com.unity3d.player.UnityPlayerActivity
import consent3.AdsManager
import example.ProcessTestRunner
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import servers.GameServers

/** The embedded vendor list first, then the consent server's, validated, saved and reused while up to date. */
@RunWith(ProcessTestRunner::class)
class VendorListTest {

    @Test
    fun theServersListReplacesTheEmbeddedOneAndIsReused() {
        val requests = CopyOnWriteArrayList<String>()
        val servers = GameServers(File("../example/servers")) { requests += it }.start()
        GameServers.HOSTS.forEach { System.setProperty("lorrafen.$it.host", servers.url) }
        val vendorLists = AdsManager.getInstance().consentModule.consentSettings.let { (it.gdprState as app.privacy.ConsentManager).consentSource }
        // Before any download the embedded list (version 79, two vendors) stands.
        vendorLists.lazyVendorList.value
        assertEquals(79, vendorLists.getVendorListVersion())
        assertEquals(2, vendorLists.loadVendorList(true).blockingGet().vendors.size)
        ShadowLooper.idleMainLooper()
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()

        // The region (EU) asks for a list in the device's language.
        eventually { requests.any { "/api/v3/vendor-list?language=en" in it } && vendorLists.isVendorListUpToDate() }
        assertTrue(File(RuntimeEnvironment.getApplication().filesDir, "vendor_list.json").isFile)
        assertEquals(80, vendorLists.getVendorListVersion())
        assertEquals(3, vendorLists.loadVendorList(true).blockingGet().vendors.size)

        // Up to date: a refresh asks nothing.
        val asked = requests.size
        vendorLists.refreshVendorList(false).blockingAwait()
        assertEquals(asked, requests.size)
    }
}
