package app.consent3

import adprefsnav.AdPrefsRouter
import adpreferences.AdPrefsFragment
import adprefsscreen.AdPrefsPresenter
import android.os.Parcelable
import androidx.fragment.app.Fragment
import appdata.AppDataCleaner
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import consentnav.ConsentRouter
import consentrequest.ConsentFragmentPresenter
import consentstate.ConsentStateInteractor
import device.DeviceInfoProvider
import mapper.ItemMapper
import partners.PartnersPresenter
import privacydata.TrackersInteractor
import privacynav.PrivacySettingsRouter
import app.consent6.PrivacySettingsFragment
import privacysettings.PrivacySettingsOpenMode
import privacysettings.PrivacySettingsPresenter
import consent.ui.PurposeLearnMoreFragment
import screen.OpenMode
import shared.FactoryAction
import tracking.Tracker
import trackerset.TrackerSet

/**
 * Creates the presenter of a fragment built by [ConsentFragmentFactory]; [id] selects the fragment kind.
 */
class FragmentPresenterFactory(
    val owner: ConsentFragmentFactory,
    val id: Int
) : (Fragment) -> Any {

    /**
     * Ids 0, 1 and 2 build identical wiring; only the last ConsentFragmentPresenter argument
     * differs, and it equals id.
     */
    fun createFragmentPresenter(fragment: Fragment): ConsentFragmentPresenter {
        when (id) {
            0 -> {
                // Each call builds a new router and state interactor, so presenters share none of
                // them.
                val router = ConsentRouter(owner.consent.navigator)
                val consent = owner.consent
                val consentManager = consent.components.consentManager
                val stateInteractor = ConsentStateInteractor(consent.preferences)
                val analytics = consent.components.analytics
                return ConsentFragmentPresenter(fragment, router, consentManager, stateInteractor, analytics, 0)
            }
            1 -> {
                val router = ConsentRouter(owner.consent.navigator)
                val consent = owner.consent
                val consentManager = consent.components.consentManager
                val stateInteractor = ConsentStateInteractor(consent.preferences)
                val analytics = consent.components.analytics
                return ConsentFragmentPresenter(fragment, router, consentManager, stateInteractor, analytics, 1)
            }
            else -> {
                val router = ConsentRouter(owner.consent.navigator)
                val consent = owner.consent
                val consentManager = consent.components.consentManager
                val stateInteractor = ConsentStateInteractor(consent.preferences)
                val analytics = consent.components.analytics
                return ConsentFragmentPresenter(fragment, router, consentManager, stateInteractor, analytics, 2)
            }
        }
    }

    /**
     * id must match the fragment kind: branches 3, 4 and the default cast the fragment and throw
     * ClassCastException on a mismatch.
     */
    override fun invoke(fragment: Fragment): Any {
        when (id) {
            0 -> return createFragmentPresenter(fragment)
            1 -> return createFragmentPresenter(fragment)
            2 -> return createFragmentPresenter(fragment)
            3 -> {
                val privacyFragment = fragment as PrivacySettingsFragment
                val context = owner.context
                val consent = owner.consent
                val consentManager = consent.components.consentManager
                val action = FactoryAction(owner, 13)
                val router = PrivacySettingsRouter(consent.navigator)
                val components = consent.components
                val trackers = components.trackers
                // Four trackers are merged into one TrackerSet; each cast throws if that member is
                // not a Tracker.
                val trackerItems = q_2.n1(
                    trackers.b as Tracker,
                    trackers.c as Tracker,
                    trackers.g as Tracker,
                    trackers.h as Tracker
                )
                val trackersInteractor = TrackersInteractor(TrackerSet(trackerItems))
                // Built per presenter from the owner's activity manager and context.
                val appDataCleaner = AppDataCleaner(owner.activityManager)
                val deviceInfo = DeviceInfoProvider(owner.context)
                // getInt returns 0 when KEY_OPEN_MODE is absent; an id matching no constant falls
                // back to the first PrivacySettingsOpenMode.
                val mode = privacyFragment.requireArguments().getInt("KEY_OPEN_MODE")
                val openMode = PrivacySettingsOpenMode.values().firstOrNull { it.id == mode }
                    ?: PrivacySettingsOpenMode.values()[0]
                val settings = owner.settings
                val analytics = components.analytics
                val regionProvider = components.regionProvider
                return PrivacySettingsPresenter(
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
                val components = consent.components
                val consentManager = components.consentManager
                val router = AdPrefsRouter(consent.navigator)
                val analytics = owner.consent.components.analytics
                val itemMapper = ItemMapper()
                val mode = adPrefsFragment.requireArguments().getInt("KEY_OPEN_MODE")
                // Here an unmatched mode falls back to OpenMode.DEFAULT, not to the first
                // constant.
                val openMode = OpenMode.values().firstOrNull { it.id == mode } ?: OpenMode.DEFAULT
                return AdPrefsPresenter(
                    adPrefsFragment,
                    consentManager,
                    components.gdprManager,
                    router,
                    analytics,
                    itemMapper,
                    owner.adPrefsRepository,
                    owner.adPrefsCache,
                    openMode
                )
            }
            else -> {
                // Any id other than 0 to 4 lands here.
                val purposeFragment = fragment as PurposeLearnMoreFragment
                val router = AdPrefsRouter(owner.consent.navigator)
                val analytics = owner.consent.components.analytics
                val parcelable: Parcelable? = purposeFragment.requireArguments().getParcelable("KEY_PURPOSE_DATA")
                // KEY_PURPOSE_DATA is required: absent throws NullPointerException, wrong type
                // throws ClassCastException.
                val data = parcelable!! as PurposeData
                return PartnersPresenter(data, owner.adPrefsCache, router, analytics)
            }
        }
    }
}
