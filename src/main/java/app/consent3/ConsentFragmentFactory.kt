/*
 * Builds the consent screens' fragments with their dependencies, matching on the requested class
 * name. Most fragments receive a FragmentPresenterFactory whose id picks their view model wiring.
 * That factory reads the context, AdsManager, settings, repository and cache back from this
 * instance, so the fragments of one factory share the same repository and cache. Names not listed
 * go to the default FragmentFactory.
 */
package app.consent3

import adpreferences.AdPrefsFragment
import android.app.ActivityManager
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import animation.AnimationsHelper
import app.ads2.Identification
import app.browser.ConsentBrowserFragment
import app.consent.partners.PartnersFragment
import app.consent.partners.PartnersViewModelFactory
import app.consent.ui.AdPrefsNavigator
import app.consent.ui.WebPageNavigator
import app.consent2.ConsentStore
import app.consent5.ConsentComponent
import app.consent6.PrivacySettingsFragment
import app.text.ResourceProvider
import app.viewmodel.ViewModelHolder
import consent.ui.PurposeLearnMoreFragment
import consent.ui2.ConsentScreen
import consent2.ConsentStatusHandler
import consent3.AdsManager

class ConsentFragmentFactory internal constructor(
    val context: Context,
    val activityManager: ActivityManager,
    val consent: AdsManager,
    settings: Identification,
    internal val adPrefsCache: ConsentStore,
) : FragmentFactory() {

    val settings: Identification = settings

    /**
     * Built once from consent.currentAd when the factory is created, and shared by the partners
     * and ad-preference view models.
     */
    val adPrefsRepository: ConsentStatusHandler = ConsentStatusHandler(consent.currentAd)

    /**
     * Ids passed on are 0 for ConsentScreen, 1 for ConsentComponent, 2 for ViewModelHolder, 3 for
     * PrivacySettingsFragment, 4 for AdPrefsFragment and 5 for PurposeLearnMoreFragment.
     * FragmentPresenterFactory casts the fragment to match, so each id and class must stay paired.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return when (className) {
            ConsentScreen::class.java.name -> {
                ConsentScreen(FragmentPresenterFactory(this, 0))
            }
            ConsentComponent::class.java.name -> {
                ConsentComponent(FragmentPresenterFactory(this, 1))
            }
            ViewModelHolder::class.java.name -> {
                ViewModelHolder(FragmentPresenterFactory(this, 2))
            }
            ConsentBrowserFragment::class.java.name -> {
                // New ResourceProvider and AnimationsHelper instances are made for each browser
                // fragment.
                ConsentBrowserFragment(
                    WebPageNavigator(consent.stateFlow),
                    ResourceProvider(context),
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
                // PartnersFragment receives a ready view model factory rather than a
                // FragmentPresenterFactory.
                PartnersFragment(
                    PartnersViewModelFactory(
                        AdPrefsNavigator(consent.stateFlow),
                        ResourceProvider(context),
                        adPrefsRepository,
                        adPrefsCache
                    )
                )
            }
            PurposeLearnMoreFragment::class.java.name -> {
                PurposeLearnMoreFragment(FragmentPresenterFactory(this, 5))
            }
            else -> {
                // The default implementation instantiates the class through its no-argument
                // constructor.
                super.instantiate(classLoader, className)
            }
        }
    }
}
