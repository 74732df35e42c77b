/*
 * Follows one process from a deep-link launch through the terms screen and its options page and
 * back, then acceptance into the game. A second launch skips consent, and a consent mode opens the
 * terms page. settle gives about a second of real time after each step, following screens and
 * draining the looper. The gdpr_ event list and the opened-activity list check the order in which
 * screens were shown.
 */
package com.lorrafen.consent.screens

import analytics.tracker.EventTracker
import app.ads.config4.ConfigManager
import com.lorrafen.template.TemplateActivity
import consent3.AdsManager
import easyconsent.ConsentStatus
import example.ProcessTestRunner
import example.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

/** The launcher activity, the consent request and its screens, from the program's start. */
@RunWith(ProcessTestRunner::class)
class FirstLaunchTest {
    private val screens = Screens()

    private fun settle() = repeat(20) { Thread.sleep(50); screens.follow(); ShadowLooper.idleMainLooper() }

    @Test
    fun firstLaunchAsksForConsentThenGoesIntoTheGameTheSecondGoesStraightThereAndAModeOpensItsScreen() {
        ShadowLooper.idleMainLooper()
        screens.launch("lorrafen://sandbox_qa?id=42")
        settle()
        // The id value from the sandbox_qa deep link is stored under sandbox_id before any consent
        // answer.
        assertEquals("42", ConfigManager.get().cache.prefs.getString("sandbox_id", null))
        assertTrue(screens.shown(), screens.shown().startsWith("SplashActivity: Welcome"))

        screens.tap("Options")
        settle()
        assertTrue(screens.shown(), "About the terms" in screens.shown())
        screens.top!!.onBackPressed()
        settle()
        assertTrue(screens.shown(), "Welcome" in screens.shown())

        screens.tap("Accept")
        settle()
        assertEquals(TemplateActivity::class.java, screens.top!!.javaClass)
        val consent = AdsManager.getInstance().consentModule.consentSettings
        assertEquals(ConsentStatus.ACCEPTED, consent.regionState.status)
        val events = EventTracker.eventSubject.values.map { (it as app.ads.info.BidInfo).name }.filter { it.startsWith("gdpr_") }
        // gdpr_terms_impression appears twice because coming back from the options page shows the
        // terms again.
        assertEquals(listOf("gdpr_terms_impression", "gdpr_terms_options_impression", "gdpr_terms_impression", "gdpr_terms_accepted"), events)

        screens.launch("")
        settle()
        assertEquals(TemplateActivity::class.java, screens.top!!.javaClass)
        // The second launch still opens SplashActivity, which now passes straight on to
        // TemplateActivity.
        assertEquals(listOf("SplashActivity", "TemplateActivity", "SplashActivity", "TemplateActivity"), screens.opened)

        // A mode opens its screen: the terms page in the consent browser; Back closes the consent activity.
        screens.consent("TERMS")
        settle()
        assertEquals("ConsentActivity: Terms of use", screens.shown())
        screens.top!!.onBackPressed()
        settle()
        assertEquals(TemplateActivity::class.java, screens.top!!.javaClass)
    }
}
