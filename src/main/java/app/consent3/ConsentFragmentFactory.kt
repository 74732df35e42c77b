package app.consent3

import adprefs.AdPrefsCache
import adprefsdata.AdPrefsRepository
import adprefsnav.AdPrefsRouter
import adpreferences.AdPrefsFragment
import ads.AdsManagerSettings
import ads.AdsSettings
import android.app.ActivityManager
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import animation.AnimationsHelper
import app.browser.ConsentBrowserFragment
import browsernav.BrowserRouter
import consentoptions.ConsentOptionsFragment
import app.consent.ui2.ConsentRequestFragment
import consentscreen.ConsentScreenFragment
import core.AdsManager
import app.consent.partners.PartnersFragment
import partners.PartnersPresenter
import app.consent6.PrivacySettingsFragment
import consent.ui.PurposeLearnMoreFragment

/**
 * The system recreates fragments through instantiate by class name, so every fragment class that
 * needs constructor arguments must have a branch here.
 */
class ConsentFragmentFactory(
    val context: Context,
    val activityManager: ActivityManager,
    val consent: AdsManager,
    settings: AdsManagerSettings,
    val adPrefsCache: AdPrefsCache,
) : FragmentFactory() {

    /**
     * Kept as AdsSettings; the AdsManagerSettings argument must be assignable to it.
     */
    val settings: AdsSettings = settings

    /**
     * One repository per factory, shared by every PartnersFragment this factory creates.
     */
    val adPrefsRepository: AdPrefsRepository = AdPrefsRepository(consent.preferences)

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return when (className) {
            ConsentRequestFragment::class.java.name -> {
                // Each int passed to FragmentPresenterFactory must match that fragment class, or
                // the presenter branch casts the wrong fragment.
                ConsentRequestFragment(FragmentPresenterFactory(this, 0))
            }
            ConsentScreenFragment::class.java.name -> {
                ConsentScreenFragment(FragmentPresenterFactory(this, 1))
            }
            ConsentOptionsFragment::class.java.name -> {
                ConsentOptionsFragment(FragmentPresenterFactory(this, 2))
            }
            ConsentBrowserFragment::class.java.name -> {
                ConsentBrowserFragment(
                    BrowserRouter(consent.navigator),
                    consent.components.analytics,
                    AnimationsHelper(context)
                )
            }
            PrivacySettingsFragment::class.java.name -> {
                PrivacySettingsFragment(FragmentPresenterFactory(this, 3), AnimationsHelper(context))
            }
            AdPrefsFragment::class.java.name -> {
                AdPrefsFragment(FragmentPresenterFactory(this, 4))
            }
            PartnersFragment::class.java.name -> {
                // PartnersFragment receives a ready presenter rather than a
                // FragmentPresenterFactory.
                PartnersFragment(
                    PartnersPresenter(
                        AdPrefsRouter(consent.navigator),
                        consent.components.analytics,
                        adPrefsRepository,
                        adPrefsCache
                    )
                )
            }
            PurposeLearnMoreFragment::class.java.name -> {
                PurposeLearnMoreFragment(FragmentPresenterFactory(this, 5))
            }
            else -> {
                // Classes not listed fall back to default construction.
                super.instantiate(classLoader, className)
            }
        }
    }
}
