/*
 * Backs a web setup page by publishing the page request, title, error or visibility state,
 * navigation and close signals as LiveData, and by reacting to callbacks about the page.
 * onPageFinished and showError both cancel pendingJob before they set the error state, and an
 * error, once set, wins over a later finish. handleDeepLink parses links with the action scheme
 * and dispatches on the host to consent updates, event tracking, in-app navigation, title changes
 * or the support action. deleteInProgress is set by deletion links and blocks the close paths that
 * check it while a deletion runs.
 */
package app.consent6

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ads.info.EventBuilder
import app.ads2.Identification
import app.consent.ui.ConsentScreenMode
import app.consent.ui.WebPageDestination
import app.consent4.ConsentNavigator
import app.device2.DeviceInfo2
import app.device3.ActivityManagerHolder
import app.text.ResourceProvider
import analytics.tracker.EventTracker
import app.consent.ui.AppNavigator
import com.lorrafen.consent2.ui.base.navigation.NavigationAction
import app.consent4.ConsentEventTracker as AppLogger
import consentlog.ConsentLogHolder
import consent.applies.AppliesSource
import consent3.ConsentManager
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import consentstate.MutableConsentState
import consentdata.ConsentState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.internal.toNonNegativeInt
import ui.fragment.BaseViewModel
import java.util.logging.Level

/**
 * navigator is handed to BaseViewModel, and the deep-link handlers cast it back to AppNavigator
 * and its inner navigator to ConsentNavigator, so either cast throws ClassCastException if the
 * types differ.
 */
internal class SetupViewModel(
    val url: String,
    val identification: Identification,
    val consentManager: ConsentManager,
    val appliesProvider: AppliesSource,
    val openSupportAction: () -> Unit,
    val logger: AppLogger,
    val resourceProvider: ResourceProvider,
    val applicationCleanupManager: ActivityManagerHolder,
    val deviceInfo: DeviceInfo2,
    navigator: AppNavigator,
    val openMode: OpenMode,
) : BaseViewModel(navigator) {

    /**
     * Starts as a single space rather than null, the same fallback the open link uses.
     */
    private val mutableTitle: MutableLiveData<String?> = MutableLiveData<String?>(" ")
    val title: LiveData<String?>
        get() = mutableTitle
    /**
     * Holds DISABLED until the page finishes (ENABLED) or an error arrives (ErrorState);
     * onPageFinished leaves an ErrorState in place.
     */
    private val mutableError = MutableLiveData<ConsentModeBase?>(ConsentMode.DISABLED)
    val error: LiveData<ConsentModeBase?>
        get() = mutableError
    private val mutableNavigation = MutableLiveData<NavigationAction>()
    val navigation: LiveData<NavigationAction>
        get() = mutableNavigation
    private val mutableClose = MutableLiveData<Unit>()
    val close: LiveData<Unit>
        get() = mutableClose
    /** The dashboard's url with the request headers; the fragment loads it. */
    val mutablePageRequest = MutableLiveData<Pair<String, Map<*, *>>>()
    val pageRequest: LiveData<Pair<String, Map<*, *>>>
        get() = mutablePageRequest
    /**
     * True from a deletion link until gdpr_settings_oops; while set, navigateIfResumed and
     * closeIfNotDeleting do nothing.
     */
    private var deleteInProgress: Boolean = false
    /** The load timeout; a finished page or an error cancels it. */
    var pendingJob: Job? = null

    /**
     * LoadLiveDataCoroutine runs in viewModelScope, so it is cancelled when the model is cleared.
     */
    init {
        viewModelScope.launch {
            LoadLiveDataCoroutine(this@SetupViewModel).run()
        }
    }

    /** The page loaded: the timeout stops and the page shows, unless an error came first. */
    fun onPageFinished() {
        pendingJob?.cancel()
        if (mutableError.value !is ErrorState) {
            mutableError.value = ConsentMode.ENABLED
        }
    }

    /**
     * Unlike the base version, this only posts to close, and it skips even that while a deletion
     * runs; postValue allows a call from any thread.
     */
    override fun navigateIfResumed() {
        if (!deleteInProgress) {
            mutableClose.postValue(Unit)
        }
    }

    /**
     * dismiss and exit call the base navigation directly, so they close even during a deletion,
     * unlike closeIfNotDeleting.
     */
    fun dismiss() {
        super.navigateIfResumed()
    }

    /**
     * The code is only logged; the title and message shown are the same for every code.
     */
    fun showError(error: Int) {
        pendingJob?.cancel()

        // The message is logged at INFO, and only when the debug logger is enabled.
        val debugLogger = ConsentLogHolder.debugLogger
        val level = Level.INFO
        if (debugLogger.enabled) {
            debugLogger.logger.log(level, "onError received: $error")
        }

        // Replaces any state, ENABLED included, so an error after the page finished still shows.
        mutableError.value =
            ErrorState(
                resourceProvider.getString(R.string.error_something_happened),
                resourceProvider.getString(R.string.error_support)
            )
    }

    fun exit() {
        super.navigateIfResumed()
    }

    fun closeIfNotDeleting() {
        if (!deleteInProgress) {
            super.navigateIfResumed()
        }
    }

    fun handleDeepLink(deepLink: String): Boolean = with(Uri.parse(deepLink)) {
        when {
            "action" != scheme || host.orEmpty()
                .isEmpty()
            -> false

            else -> {
                when (host) {
                    "open-gdpr-settings" -> {
                        // Clearing resumed before navigating makes a repeated link do nothing
                        // until resumed is true again.
                        if (resumed) {
                            resumed = false

                            ((navigator as AppNavigator).navigator as ConsentNavigator).showConsent(ConsentScreenMode.DEFAULT)
                        }
                    }

                    "update-ccpa-settings" -> {
                        (consentManager.advertisingState as MutableConsentState).update(
                            when (getQueryParameter("status")) {
                                "on" -> ConsentState.REJECTED
                                else -> ConsentState.ACCEPTED
                            }
                        )

                        // Above, status=on stores REJECTED and any other or missing status stores
                        // ACCEPTED. Only OPEN_CNFG then closes, through the base navigation, which
                        // ignores deleteInProgress.
                        when (openMode) {
                            OpenMode.OPEN_CNFG -> {
                                super.navigateIfResumed()
                            }

                            else -> {
                            }
                        }
                    }

                    "event" -> {
                        val name = checkNotNull(getQueryParameter("name"))
                        if ("gdpr_settings_delete_yes" == name) {
                            // A missing or unparsable screen reads as 0, so only screen=2 flags a
                            // deletion. For example, name=gdpr_settings_delete_yes&screen=2 sets
                            // the flag, while screen=1 leaves it as it was.
                            val closeType = getQueryParameter("screen").toNonNegativeInt(0)
                            if (closeType == 2) {
                                deleteInProgress = true
                            }
                        } else if ("gdpr_settings_oops" == name) {
                            deleteInProgress = false
                        }

                        // Each query name maps to its first value, so a repeated key is sent once;
                        // name itself is skipped below because it is already the event name.
                        val params = mutableMapOf<String, String>()
                        for (key in queryParameterNames) {
                            params[key] = checkNotNull(getQueryParameter(key))
                        }
                        val builder = EventBuilder(name)
                        params.forEach { (key, value) ->
                            if (NAME_PARAM != key) {
                                // addParam takes the value first and the key second.
                                builder.addParam(value, key)
                            }
                        }
                        // The builder passes through logger.commonParams before build, so anything
                        // added there lands in the registered event.
                        logger.commonParams.onEvent(builder)
                        val event = builder.build()
                        EventTracker.registerEvent(event)
                    }

                    "delete-user-data" -> {
                        val url = checkNotNull(getQueryParameter("url"))
                        // Set before OpenPolicyUrlCoroutine is launched, so the guarded close
                        // paths are blocked from the moment the link arrives.
                        deleteInProgress = true

                        viewModelScope.launch {
                            OpenPolicyUrlCoroutine(this@SetupViewModel, url).run()
                        }
                    }

                    "goto" -> {
                        val url = checkNotNull(getQueryParameter("url"))
                        if (resumed) {
                            resumed = false

                            // Known pages get their own title, any other link opens untitled
                            val destination: WebPageDestination? = when (url) {
                                LinkAction.UrlAction.open_privacy_url.url -> LinkAction.UrlAction.open_privacy_url
                                LinkAction.UrlAction.open_terms_url.url -> LinkAction.UrlAction.open_terms_url
                                LinkAction.UrlAction.open_ads_privacy_url.url -> LinkAction.UrlAction.open_ads_privacy_url
                                LinkAction.UrlAction.open_opt_out_privacy_url.url -> LinkAction.UrlAction.open_opt_out_privacy_url
                                LinkAction.UrlAction.open_tcf_url.url -> LinkAction.UrlAction.open_tcf_url
                                else -> null
                            }
                            if (destination == null) {
                                ((navigator as AppNavigator).navigator as ConsentNavigator).openWebPage(
                                    "",
                                    url,
                                )
                            } else {
                                // The title comes from the matched destination's resource, and the
                                // url opened is the destination's own, which equals the link's
                                // url.
                                val pageTitle = resourceProvider.getString(destination.titleResId)
                                ((navigator as AppNavigator).navigator as ConsentNavigator).openWebPage(
                                    pageTitle,
                                    destination.url,
                                )
                            }
                        }
                    }

                    "open" -> {
                        // A title for which e_2.A0 returns false is replaced by the single-space
                        // default.
                        getQueryParameter("title").let { title ->
                            mutableTitle.value = if (!e_2.A0(title)) " " else title
                        }
                    }

                    "support" -> {
                        // Closes through the base navigation regardless of deleteInProgress, then
                        // runs the support action.
                        super.navigateIfResumed()
                        openSupportAction()
                    }
                }
                true
            }
        }
    }

    companion object {

        /**
         * Query key left out of the event params.
         */
        private const val NAME_PARAM = "name"
    }
}
