/*
 * Accepts everything, opens the privacy dashboard, goes to Our partners and toggles Allow all
 * partners twice, checking the fragment's view model after each toggle. rows reads the selection
 * of the IAB and other partner items only, leaving out every other kind of row. After switching
 * off, the view model, the stored per-partner booleans and, once redrawn, the shown IAB section
 * should all have no partner selected.
 */
package com.lorrafen.consent.screens

import androidx.fragment.app.FragmentActivity
import app.consent.partners.IabPartnerData
import app.consent.partners.OtherPartnerData
import app.consent.partners.PartnersFragment
import example.ProcessTestRunner
import example.Screens
import example.eventually
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import servers.GameServers

/** The partners list, from the privacy dashboard's consent settings after all was accepted. */
@RunWith(ProcessTestRunner::class)
class PartnersTest {
    private val screens = Screens()

    @Test
    fun allowAllSwitchesEveryPartnerOffAndOnAgain() {
        GameServers.startFor(File("../example/servers"))
        ShadowLooper.idleMainLooper()
        screens.acceptAll()
        screens.consent("PRIVACY_SETTINGS")
        screens.waitFor("<Consent settings>")
        screens.tap("Consent settings")
        screens.waitFor("Our partners")
        screens.tap("Our partners")
        screens.waitFor("Allow all partners")
        // The view model comes from the single PartnersFragment on the top activity; single()
        // fails if there is none or more than one.
        val partners = (screens.top as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<PartnersFragment>().single().viewModel
        val rows = { partners.screenItems.filter { it is IabPartnerData || it is OtherPartnerData }.map { (it as app.consent.partners.PartnerItem).isSelected() } }
        assertTrue(rows().all { it })

        screens.toggle("Allow all partners")
        assertTrue(rows().none { it })
        assertEquals(false, partners.computeAllowAllState())
        assertTrue(partners.adPrefsCache.adsBoolPartnersConsent.values.none { it })
        // The shown text is polled rather than read once, and only the part after the IAB partners
        // heading is checked.
        eventually { "[x]" !in screens.shown().substringAfter("IAB partners") }

        screens.toggle("Allow all partners")
        assertTrue(rows().all { it })
        assertEquals(true, partners.computeAllowAllState())
    }
}
