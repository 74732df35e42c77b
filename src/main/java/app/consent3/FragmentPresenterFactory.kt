/*
 * Creates the ViewModelProvider.Factory for a fragment built by ConsentFragmentFactory, choosing
 * the wiring by id and taking shared dependencies from that owner. Ids 0 to 2 all go through
 * createFragmentPresenter, and ids 3 and 4 assemble the privacy-settings and ad-preference
 * factories from the owner's consent module. Any other id reads purpose data from the fragment's
 * arguments. Each call builds new navigators, resource providers and trackers, while the
 * repository and cache come from the owner and are shared.
 */
package app.consent3

import adpreferences.AdPrefsFragment
import adpreferences.AdPrefsViewModelFactory
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.consent.partners.PartnersViewModelFactory
import app.consent.ui.AdPrefsNavigator
import app.consent.ui.AppNavigator
import app.consent.ui.BaseNavigator
import app.consent.ui.ConsentRouter
import app.analytics3.AnalyticsAttributeProvider
import app.consent.ui.ConsentScreenMode
import app.consent4.ConsentEventTracker
import app.consent6.OpenMode
import app.consent6.PrivacySettingsFragment
import app.consent6.SetupViewModelFactory
import app.device2.DeviceInfo2
import app.device3.ActivityManagerHolder
import app.events.EventHandler
import app.text.ResourceProvider
import config.UiConfig
import banner2.DispatchLambda
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import consent.ui.PurposeLearnMoreFragment
import consent.ui2.ConsentViewModelFactory
import consent3.ConsentManager

/**
 * Creates the view model factory of a fragment built by [ConsentFragmentFactory]; [id] selects the
 * fragment kind.
 */
class FragmentPresenterFactory(
    val owner: ConsentFragmentFactory,
    val id: Int
) : (Fragment) -> ViewModelProvider.Factory {

    /**
     * A new router on each read, so presenters share none of them.
     */
    val baseNavigator: BaseNavigator
        get() = ConsentRouter(owner.consent.stateFlow)

    /**
     * Read through owner.consent on every access, so it follows whatever the consent module holds
     * at that moment.
     */
    val consentManager: ConsentManager
        get() = owner.consent.consentModule.consentSettings

    val consentLogger: ConsentEventTracker
        get() = owner.consent.stateFlow.tracker

    /**
     * A new ResourceProvider on each read; the branches below pass it as their analytics argument.
     */
    val resourceProvider: ResourceProvider
        get() = ResourceProvider(owner.context)

    /**
     * Ids 0, 1 and 2 build identical wiring; only the last ConsentViewModelFactory argument
     * differs, and it equals id.
     */
    fun createFragmentPresenter(fragment: Fragment): ConsentViewModelFactory {
        when (id) {
            0 -> {
                return ConsentViewModelFactory(fragment, baseNavigator, consentManager, consentLogger, resourceProvider, 0)
            }
            1 -> {
                return ConsentViewModelFactory(fragment, baseNavigator, consentManager, consentLogger, resourceProvider, 1)
            }
            else -> {
                // The else branch also takes any id above 2, though invoke only calls this
                // function for ids 0, 1 and 2.
                return ConsentViewModelFactory(fragment, baseNavigator, consentManager, consentLogger, resourceProvider, 2)
            }
        }
    }

    /**
     * Ids 3 and 4, and every other id, cast the fragment to one kind, so an id paired with the
     * wrong fragment throws ClassCastException.
     */
    override fun invoke(fragment: Fragment): ViewModelProvider.Factory {
        when (id) {
            0 -> return createFragmentPresenter(fragment)
            1 -> return createFragmentPresenter(fragment)
            2 -> return createFragmentPresenter(fragment)
            3 -> {
                val privacyFragment = fragment as PrivacySettingsFragment
                val context = owner.context
                val consent = owner.consent
                val consentManager = consent.consentModule.consentSettings
                val action = DispatchLambda(owner, 13)
                // Privacy settings use AppNavigator over the same stateFlow.
                val router = AppNavigator(consent.stateFlow)
                val components = consent.consentModule
                val trackers = components.modules
                // Four trackers are merged into one attribute provider; each cast throws if that
                // member is not an EventHandler.
                val trackerItems = q_2.n1(
                    trackers.b as EventHandler,
                    trackers.c as EventHandler,
                    trackers.g as EventHandler,
                    trackers.h as EventHandler
                )
                // A fresh tracker built from these handlers, separate from the stateFlow tracker
                // that the consentLogger property returns.
                val trackersInteractor = ConsentEventTracker(AnalyticsAttributeProvider(trackerItems))
                val appDataCleaner = ActivityManagerHolder(owner.activityManager)
                val deviceInfo = DeviceInfo2(owner.context)
                // getInt returns 0 when KEY_OPEN_MODE is absent; an id matching no constant falls
                // back to the first OpenMode.
                val mode = privacyFragment.requireArguments().getInt("KEY_OPEN_MODE")
                val openMode = OpenMode.values().firstOrNull { it.id == mode }
                    ?: OpenMode.values()[0]
                val settings = owner.settings
                val analytics = resourceProvider
                // sdkProvider is passed in the region-provider position of SetupViewModelFactory.
                val regionProvider = components.sdkProvider
                return SetupViewModelFactory(
                    context,
                    settings,
                    consentManager,
                    action,
                    router,
                    trackersInteractor,
                    regionProvider,
                    analytics,
                    appDataCleaner,
                    deviceInfo,
                    openMode
                )
            }
            4 -> {
                val adPrefsFragment = fragment as AdPrefsFragment
                val consent = owner.consent
                val components = consent.consentModule
                val consentManager = components.consentSettings
                // Ad preferences use AdPrefsNavigator instead of the ConsentRouter given to ids 0
                // to 2.
                val router = AdPrefsNavigator(consent.stateFlow)
                val analytics = resourceProvider
                // A new UiConfig is made for each factory.
                val itemMapper = UiConfig()
                val mode = adPrefsFragment.requireArguments().getInt("KEY_OPEN_MODE")
                // Here an unmatched mode falls back to ConsentScreenMode.DEFAULT, not to the first
                // constant.
                val openMode = ConsentScreenMode.values().firstOrNull { it.code == mode } ?: ConsentScreenMode.DEFAULT
                // consentManager is passed both whole and as its configProvider.
                // owner.adPrefsRepository and owner.adPrefsCache are the same instances that
                // PartnersFragment receives from the owner.
                return AdPrefsViewModelFactory(
                    adPrefsFragment,
                    consentManager,
                    consentManager.configProvider,
                    router,
                    analytics,
                    itemMapper,
                    owner.adPrefsRepository,
                    owner.adPrefsCache,
                    openMode
                )
            }
            else -> {
                val purposeFragment = fragment as PurposeLearnMoreFragment
                val router = AdPrefsNavigator(owner.consent.stateFlow)
                val analytics = resourceProvider
                // requireArguments throws IllegalStateException when the fragment has no
                // arguments.
                val parcelable: Parcelable? = purposeFragment.requireArguments().getParcelable("KEY_PURPOSE_DATA")
                // A missing KEY_PURPOSE_DATA throws NullPointerException, and a Parcelable of
                // another type throws ClassCastException.
                val data = parcelable!! as PurposeData
                // Unlike the partners factory built in ConsentFragmentFactory, this one takes the
                // purpose data, the shared cache, a router and the resource provider, and no
                // repository.
                return PartnersViewModelFactory(data, owner.adPrefsCache, router, analytics)
            }
        }
    }
}
