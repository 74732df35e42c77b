/*
 * Builds AdPrefsViewModel through the saved-state factory, passing the SavedStateHandle the
 * framework supplies for the owner together with the dependencies captured at construction.
 */
package adpreferences

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.adid.LatProvider
import app.consent.ui.AdPrefsNavigator
import app.consent.ui.ConsentScreenMode
import app.consent2.ConsentStore
import consent3.ConsentManager
import app.text.ResourceProvider
import config.UiConfig
import consent2.ConsentStatusHandler

/**
 * The null default-arguments bundle means the handle starts empty unless saved state was restored
 * for this owner.
 */
internal class AdPrefsViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val consentManager: ConsentManager,
    private val latProvider: LatProvider,
    private val navigator: AdPrefsNavigator,
    private val resourceProvider: ResourceProvider,
    private val uiConfig: UiConfig,
    private val logger: ConsentStatusHandler,
    private val adPrefsCache: ConsentStore,
    private val adPrefsOpenMode: ConsentScreenMode,
) : AbstractSavedStateViewModelFactory(owner, null) {

    /**
     * The key is ignored. Any class assignable from AdPrefsViewModel gets a new instance through
     * an unchecked cast, and any other class throws IllegalArgumentException.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle) = when {
        modelClass.isAssignableFrom(AdPrefsViewModel::class.java) -> {
            AdPrefsViewModel(consentManager, latProvider, navigator, resourceProvider, uiConfig, logger, handle, adPrefsCache, adPrefsOpenMode) as T
        }
        else -> throw IllegalArgumentException("Unknown ViewModel class")
    }
}
