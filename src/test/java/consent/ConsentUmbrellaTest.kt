package consent

import example.eventually
import analytics.FirebaseState
import analytics.tracker.TrackerType
import consent3.AdsManager
import consent3.AnalyticsConsent
import example.ProcessTestRunner
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The consent umbrella startup made, its change stream, and the consent initializers startup hangs on it. */
@RunWith(ProcessTestRunner::class)
class ConsentUmbrellaTest {

    @Test
    fun eachConsentChangeReachesTheStreamAndStartupsFirebaseSwitch() {
        val umbrella = AdsManager.getInstance()
        assertSame(umbrella, AdsManager.getInstance(RuntimeEnvironment.getApplication()))
        // Startup's kind-4 initializer is the process-wide Rx error handler.
        assertNotNull(RxJavaPlugins.getErrorHandler())
        val seen = CopyOnWriteArrayList<AnalyticsConsent>()
        umbrella.prepareAdsFlow().subscribe { seen += it }
        eventually { seen.isNotEmpty() }
        // No region yet counts as GDPR: nothing is tracked before consent.
        assertFalse(seen.last().trackerConsents.getValue(TrackerType.FIREBASE))
        assertFalse(FirebaseState.consentGiven.get())

        val consent = umbrella.consentModule.consentSettings
        consent.privacyState.acceptAnalyticsList()
        eventually { seen.last().trackerConsents[TrackerType.FIREBASE] == true }
        // Startup's subscription hands it to the kind-3 initializer (Firebase and Crashlytics).
        eventually { FirebaseState.consentGiven.get() }

        consent.finishConsent()
        eventually { seen.last().isConsentFlowCompleted }
        assertTrue(consent.isInitialCheckPassed())
    }
}
