/*
 * Walks the consent screens from the welcome page to the ad preferences against the servers in
 * example/servers. It accepts all, turns off the first purpose and saves, then checks the game
 * screen, the TCF purpose consent string and a gdpr_ads_preferences_action event. The local
 * waitFor polls the shown text for up to 20 s, following new screens and draining the main looper
 * each round.
 */
package com.lorrafen.consent.screens

import analytics.tracker.EventTracker
import android.content.Context
import app.ads.info.BidInfo
import com.lorrafen.template.TemplateActivity
import example.ProcessTestRunner
import example.Screens
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import servers.GameServers

/** The ad preferences from the ads consent page, with the servers' stand-in (region EU, vendor list). */
@RunWith(ProcessTestRunner::class)
class AdPreferencesTest {
    private val screens = Screens()

    private fun waitFor(text: String) {
        val end = System.currentTimeMillis() + 20000
        while (text !in screens.shown() && System.currentTimeMillis() < end) { Thread.sleep(50); screens.follow(); ShadowLooper.idleMainLooper() }
        // On failure, the assertion message is the whole shown text.
        assertTrue(screens.shown(), text in screens.shown())
    }

    @Test
    fun theAdPreferencesListTheVendorListAndSavingWritesTheChoicesIntoTheTcfKeys() {
        GameServers.startFor(File("../example/servers"))
        ShadowLooper.idleMainLooper()
        screens.launch("")
        waitFor("Welcome")
        screens.tap("Accept")
        waitFor("22 partners")
        screens.tap("Manage options")
        waitFor("Store and/or access information on a device")
        assertTrue("Features" in screens.shown())

        // The header and the titles change their rows in place; the list shows it at once.
        screens.tap("Accept all")
        waitFor("Reject all | Purposes | [x]")
        screens.tap("Store and/or access information on a device")
        screens.toggle("Store and/or access information on a device")
        // With the first purpose now unchecked, the header button turns back to Accept all.
        waitFor("Accept all | Purposes | Store and/or access information on a device. | [ ]")
        screens.tap("Save and exit")
        waitFor("Modules")
        assertEquals(TemplateActivity::class.java, screens.top!!.javaClass)
        val context = RuntimeEnvironment.getApplication()
        val purposes = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE).getString("IABTCF_PurposeConsents", "")!!
        // IABTCF_PurposeConsents holds one character per purpose. With only the first purpose
        // turned off, the string is a 0 followed by 1s only, for example 0111111111 for ten
        // purposes.
        assertTrue(purposes, purposes.startsWith("0") && purposes.length > 1 && purposes.drop(1).all { it == '1' })
        assertTrue(EventTracker.eventSubject.values.any { (it as BidInfo).name == "gdpr_ads_preferences_action" })
    }
}
