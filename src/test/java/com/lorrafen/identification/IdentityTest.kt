/*
 * Tests identification as the game sees it. IdentityTest reads ids from IdentificationPlugin and
 * DeviceInfoLite against the advertising id. It also checks that the limit-ad-tracking provider
 * built at startup changes once tracking is limited and the game activity is set up.
 * AdvertisingIdTest builds its own AdsManager with Rx io work run inline and the computation clock
 * held by a TestScheduler, so the advertising id's retries can be stepped second by second. Its
 * @After restores the Rx hooks and the client's availability.
 */
package com.lorrafen.identification

import example.eventually
import android.app.Application
import app.ads2.AdsManager
import app.ads2.Identification
import app.device2.DeviceInfoLite
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.lorrafen.identification.unity.IdentificationPlugin
import com.unity3d.player.UnityPlayerActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import lifecycle2.LifecycleImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import example.ProcessTestRunner
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import consent3.AdsManager as AnalyticsConsentManager

@RunWith(ProcessTestRunner::class)
class IdentityTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun gameReadsTheIdsDeviceInfoAndLimitAdTrackingFollowsTheService() {
        val id = AdvertisingIdClient.getAdvertisingIdInfo(context).id
        val storage = (LifecycleImpl.get() as LifecycleImpl).sessionTracker
        // The startup made these.
        val lat = AnalyticsConsentManager.getInstance().consentModule.latProvider

        assertEquals(id, IdentificationPlugin.GetAdvertisingId())
        // The game's app id equals the advertising id here.
        assertEquals(id, IdentificationPlugin.GetEasyAppId())
        val installation = IdentificationPlugin.GetInstallationId()
        // The installation id stays the same across calls.
        assertEquals(installation, IdentificationPlugin.GetInstallationId())
        assertEquals("", IdentificationPlugin.GetEuid())
        IdentificationPlugin.SetEuid("euid-1")
        // An empty euid is not stored: after setting euid-1 and then an empty string, euid-1 is
        // still returned.
        IdentificationPlugin.SetEuid("")
        assertEquals("euid-1", IdentificationPlugin.GetEuid())

        val device = DeviceInfoLite(context, Identification.get(), storage)
        assertEquals("phone", device.type)
        // DeviceInfoLite reports the same installation id as the plugin. The advertising id may
        // arrive later, so it is polled.
        assertEquals(installation, device.installationId)
        eventually { device.advertisingId == id }

        // Limited tracking starts off. It must only be reported after the client flag is set and
        // the game activity is set up.
        eventually { !lat.isLatEnabled() }
        AdvertisingIdClient.setLimitAdTrackingEnabled(true)
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        eventually { lat.isLatEnabled() }
    }

}

/** A test's own identification, with Rx's clocks in the test's hands. */
@RunWith(RobolectricTestRunner::class)
class AdvertisingIdTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @After
    fun service() {
        RxJavaPlugins.reset()
        AdvertisingIdClient.setAvailable(true)
    }

    @Test
    fun advertisingIdIsRetriedThenUnknown() {
        val clock = TestScheduler()
        // Io work runs at once on the calling thread. Computation timers fire only when clock is
        // advanced.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        AdvertisingIdClient.setAdvertisingId("ad-1")
        AdvertisingIdClient.setAvailable(false)
        // Created while the service is unavailable. Once the service is available, one second on
        // the clock lets the retry return ad-1.
        val late = AdsManager(context)
        AdvertisingIdClient.setAvailable(true)
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        assertEquals("ad-1", late.googleAdId.blockingGet())

        AdvertisingIdClient.setAvailable(false)
        val never = AdsManager(context)
        // Never available: after 6 s there is still no value, and at 7 s in all the id falls back
        // to unknown.
        clock.advanceTimeBy(6, TimeUnit.SECONDS)
        never.googleAdId.test().assertNoValues()
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        assertEquals("unknown", never.googleAdId.blockingGet())
    }
}
