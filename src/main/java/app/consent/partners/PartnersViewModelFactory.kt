/*
 * Creates one of three view models from arguments captured at construction. Each constructor sets
 * type to 0, 1 or 2 and packs its arguments into argOne to argThree; create unpacks them with
 * casts to build PartnersViewModel, LearnMoreViewModel or BrowserViewModel. Asking for any class
 * other than the one matching type throws IllegalArgumentException.
 */
package app.consent.partners

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.consent.ui.AdPrefsNavigator
import app.browser.BrowserViewModel
import app.consent.ui.WebPageNavigator
import consent2.ConsentStatusHandler
import app.consent2.ConsentStore
import app.text.ResourceProvider
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent.ui.LearnMoreViewModel

internal class PartnersViewModelFactory : ViewModelProvider.Factory {
    /**
     * Selects the branch in create; any value other than 0 or 1 goes to the browser branch.
     */
    private val type: Int
    private val argResourceProvider: ResourceProvider
    /**
     * Slot meaning depends on the constructor: for example, argTwo holds the logger for type 0,
     * the purpose for type 1 and the title for type 2.
     */
    private val argOne: Any?
    private val argTwo: Any?
    private val argThree: Any?

    constructor(
        navigator: AdPrefsNavigator?,
        resourceProvider: ResourceProvider,
        logger: ConsentStatusHandler,
        adPrefsCache: ConsentStore
    ) {
        type = 0
        argOne = navigator
        argTwo = logger
        argThree = adPrefsCache
        argResourceProvider = resourceProvider
    }

    constructor(
        purpose: PurposeData?,
        adPrefsCache: ConsentStore,
        navigator: AdPrefsNavigator?,
        resourceProvider: ResourceProvider
    ) {
        type = 1
        argOne = navigator
        argTwo = purpose
        argThree = adPrefsCache
        argResourceProvider = resourceProvider
    }

    constructor(
        url: String?,
        title: String?,
        navigator: WebPageNavigator,
        resourceProvider: ResourceProvider
    ) {
        type = 2
        argOne = url
        argTwo = title
        argThree = navigator
        argResourceProvider = resourceProvider
    }

    /**
     * The non-null casts mean create fails when the navigator, purpose or url passed to a
     * constructor was null. The final cast to T is unchecked, but each branch builds its model
     * only after isAssignableFrom confirms the requested class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (type) {
        0 -> if (modelClass.isAssignableFrom(PartnersViewModel::class.java)) {
            PartnersViewModel(
                navigator = argOne as AdPrefsNavigator,
                resourceProvider = argResourceProvider,
                logger = argTwo as ConsentStatusHandler,
                adPrefsCache = argThree as ConsentStore,
            )
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        1 -> if (modelClass.isAssignableFrom(LearnMoreViewModel::class.java)) {
            LearnMoreViewModel(
                purpose = argTwo as PurposeData,
                adPrefsCache = argThree as ConsentStore,
                navigator = argOne as AdPrefsNavigator,
                resourceProvider = argResourceProvider
            )
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        else -> if (modelClass.isAssignableFrom(BrowserViewModel::class.java)) {
            BrowserViewModel(
                url = argOne as String,
                screenTitle = argTwo as String?,
                navigator = argThree as WebPageNavigator,
                resourceProvider = argResourceProvider
            )
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    } as T
}
