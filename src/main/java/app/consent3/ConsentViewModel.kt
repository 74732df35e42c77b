/*
 * Runs the consent screen flow. start registers an update-result launcher, collects navigator
 * signals, and, when newNav is true, routes by openMode either to watching the consent manager's
 * step or to opening a fixed page. The UI reads state. currentState holds a step held back while
 * the dismiss state is shown, and onClose applies it. ObserveConsentState and
 * LaunchResultCollector call back into reset, handleStatus and onClose.
 */
package app.consent3

import androidx.activity.result.IntentSenderRequest
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import consentlog.ConsentLogHolder
import app.consent.ui.ConsentScreenMode as ConsentPageMode
import app.consent.ui2.ConsentAdsPage
import app.consent.ui2.ConsentOptionsScreen
import app.consent2.ConsentStore as AdPrefsCache
import app.consent4.ConsentNavigator
import app.text.ResourceProvider
import app.update.AppUpdateChecker
import com.lorrafen.consent2.ui.base.navigation.LinkAction.UrlAction.open_privacy_url
import com.lorrafen.consent2.ui.base.navigation.LinkAction.UrlAction.open_terms_url
import consent3.ConsentManager
import consent3.ConsentStep
import java.util.logging.Level
import kotlinx.coroutines.launch

class ConsentViewModel internal constructor(
    val navigator: ConsentNavigator,
    val openMode: ConsentScreen,
    val consentManager: ConsentManager,
    val resourceProvider: ResourceProvider,
    internal val adPrefsCache: AdPrefsCache
) : ViewModel() {

    val _state = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = _state

    /**
     * Set by ObserveConsentState instead of acting at once when ConsentDismiss is current, and
     * read by onClose.
     */
    var currentState: ViewState? = null
    /**
     * Assigned at the start of start, so LaunchResultCollector needs start to have run before any
     * launcher result arrives.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>

    fun reset() {
        navigator.backStack.clear()
        // postValue delivers on the main thread later, so _state.value may still show the old
        // state right after this call.
        _state.postValue(ConsentRequestNoop.INSTANCE)
    }

    fun onClose() {
        when (val pending = currentState) {
            ConsentRequestNoop.INSTANCE -> reset()
            is ShowConsent -> handleStatus(pending.requestState)
            ConsentClosed -> { /* no-op */ }
            // ConsentClosed is posted only while the dismiss state is current, so a repeated close
            // does nothing more.
            ConsentDismiss.INSTANCE, null -> if (_state.value == ConsentDismiss.INSTANCE) _state.postValue(ConsentClosed)
        }
    }

    fun start(activity: ComponentActivity, newNav: Boolean) {
        // registerForActivityResult has to be called before the activity reaches STARTED, so start
        // must run early in the activity's lifecycle.
        activityResultLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) {
            viewModelScope.launch {
                LaunchResultCollector(this@ConsentViewModel).collect()
            }
        }

        if (ConsentLogHolder.isEnabled) {
            ConsentLogHolder.log.logger.log(Level.CONFIG, "[ConsentViewModel] start flow with mode=$openMode")
        }

        viewModelScope.launch {
            CollectNavigationFlow(this@ConsentViewModel).collect()
        }

        // Without newNav, only the launcher and the navigation collector are set up.
        if (!newNav) return

        if (AppUpdateChecker.get().lastState.updateType.code != 1) {
            // ObserveConsentState checks for this state to decide whether to hold back the step
            // for onClose.
            _state.postValue(ConsentDismiss.INSTANCE)
        }

        when (openMode) {
            // NORMAL and UPDATE behave the same here: each waits for the manager's first step.
            ConsentScreen.NORMAL -> viewModelScope.launch {
                ObserveConsentState(this@ConsentViewModel).collect()
            }

            ConsentScreen.UPDATE -> viewModelScope.launch {
                ObserveConsentState(this@ConsentViewModel).collect()
            }

            ConsentScreen.PRIVACY_SETTINGS -> navigator.openPreferences(1)
            ConsentScreen.PRIVACY_SETTINGS_NEW_LINK -> navigator.openPreferences(2)
            ConsentScreen.TERMS -> {
                val item = open_terms_url
                navigator.openWebPage(
                    resourceProvider.getString(item.titleResId),
                    item.url
                )
            }

            ConsentScreen.PRIVACY_POLICY -> {
                val item = open_privacy_url
                navigator.openWebPage(
                    resourceProvider.getString(item.titleResId),
                    item.url
                )
            }

            ConsentScreen.AD_PREFS -> navigator.showConsent(ConsentPageMode.DEFAULT)
        }
    }

    fun handleStatus(status: ConsentStep) {
        // The step is posted as state before navigating, and the page depends on it:
        // SHOW_ADS_CONSENT opens the ads page, and any other step opens the options screen.
        _state.postValue(ShowConsent(status))

        val options = when (status) {
            ConsentStep.SHOW_ADS_CONSENT -> ConsentAdsPage()
            else -> ConsentOptionsScreen.OPTIONS_SCREEN
        }

        navigator.navigateTo(options)
    }
}
