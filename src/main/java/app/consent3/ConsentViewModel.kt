package app.consent3

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.consent.log.ConsentLog
import app.consent.navigation.ConsentPageMode
import app.consent.ui2.ConsentAdsPage
import app.consent.ui2.ConsentOptionsScreen
import app.consent2.AdPrefsCache
import app.consent4.ConsentNavigator
import app.text.ResourceProvider
import app.update.AppUpdateChecker
import com.lorrafen.consent2.ui.base.navigation.LinkAction.UrlAction.open_privacy_url
import com.lorrafen.consent2.ui.base.navigation.LinkAction.UrlAction.open_terms_url
import consent3.ConsentManager
import consent3.ConsentStep
import java.util.logging.Level
import kotlinx.coroutines.launch

/**
 * Drives the consent screens for openMode and publishes each ViewState through state.
 */
class ConsentViewModel constructor(
    val navigator: ConsentNavigator,
    val openMode: ConsentScreenMode,
    val consentManager: ConsentManager,
    val resourceProvider: ResourceProvider,
    val adPrefsCache: AdPrefsCache
) : ViewModel() {

    val _state = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = _state

    /**
     * Holds a state back while ConsentDismiss is shown, so that onClose can apply it later.
     */
    var currentState: ViewState? = null
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    fun reset() {
        navigator.backStack.clear()
        _state.postValue(ConsentRequestNoop)
    }

    /**
     * Applies the held state. If none is held, it only turns a shown ConsentDismiss into
     * ConsentClosed. currentState is not cleared here.
     */
    fun onClose() {
        when (val pending = currentState) {
            ConsentRequestNoop -> reset()
            is ShowConsent -> handleStatus(pending.requestState)
            ConsentClosed -> { /* no-op */ }
            ConsentDismiss, null -> if (_state.value == ConsentDismiss) _state.postValue(ConsentClosed)
        }
    }

    fun start(activity: ComponentActivity, newNav: Boolean) {
        // AndroidX requires this registration before the activity is started, so start must run
        // during activity creation. The launcher is lateinit and must be set before
        // LaunchResultCollector reads it.
        activityResultLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            viewModelScope.launch {
                LaunchResultCollector(this@ConsentViewModel).collect()
            }
        }

        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.CONFIG, "[ConsentViewModel] start flow with mode=$openMode")
        }

        // Navigation signals are collected even when newNav is false. The early return below skips
        // only the opening screen.
        viewModelScope.launch {
            CollectNavigationFlow(this@ConsentViewModel).collect()
        }

        if (!newNav) return

        // ConsentDismiss is posted unless the update checker's last code is 1. While it is the
        // current value, ObserveConsentState defers the step.
        if (AppUpdateChecker.getInstance().lastState.code != 1) {
            _state.postValue(ConsentDismiss)
        }

        when (openMode) {
            ConsentScreenMode.DEFAULT -> viewModelScope.launch {
                ObserveConsentState(this@ConsentViewModel).collect()
            }

            ConsentScreenMode.SHOW_CAMPAIGNS -> viewModelScope.launch {
                ObserveConsentState(this@ConsentViewModel).collect()
            }

            ConsentScreenMode.ONE -> navigator.openPreferences(1)
            ConsentScreenMode.TWO -> navigator.openPreferences(2)
            ConsentScreenMode.THREE -> {
                val item = open_terms_url
                navigator.openWebPage(
                    resourceProvider.getString(item.titleResId),
                    item.url
                )
            }

            ConsentScreenMode.FOUR -> {
                val item = open_privacy_url
                navigator.openWebPage(
                    resourceProvider.getString(item.titleResId),
                    item.url
                )
            }

            ConsentScreenMode.FIVE -> navigator.showConsent(ConsentPageMode.DEFAULT)
        }
    }

    fun handleStatus(status: ConsentStep) {
        _state.postValue(ShowConsent(status))

        // CONFIRM opens the ads page. Every other step opens the options screen.
        val options = when (status) {
            ConsentStep.CONFIRM -> ConsentAdsPage()
            else -> ConsentOptionsScreen
        }

        navigator.navigateTo(options)
    }
}
