/*
 * Drives navigation between consent screens by pushing each opened screen's class onto a back
 * stack and then dispatching an OpenFragment destination to the host listener. After every
 * dispatch, the class on top of the stack decides which impression event goes to analytics. For
 * that reason, pushes happen before dispatch, and pops happen before the follow-up default
 * dispatch. Screens fall into numbered groups, and closing a group pops GDPR and ads screens until
 * another group's screen is on top. When nothing can be popped, signal emits instead.
 */
package app.consent4

import analytics.tracker.EventTracker as Analytics
import io.reactivex.subjects.PublishSubject
import kotlin.Pair as j_2
import app.ads.info.EventBuilder
import app.browser.ConsentBrowserFragment
import app.consent.mode.toConsentId
import app.consent.partners.PartnersFragment
import app.consent.ui.BufferedDestinationListener
import app.consent.ui.ConsentDestination
import app.consent.ui.ConsentScreenMode
import app.consent.ui.DefaultDestination
import app.consent.ui.DestinationListener
import app.consent.ui.OpenFragment
import app.consent5.ConsentComponent
import app.consent6.PrivacySettingsFragment
import app.consent.ui2.ConsentAdsPage
import app.consent.ui2.ConsentOptionsScreen
import app.consent.ui2.ConsentScreenOptions
import app.consent.ui2.TermsOptionsScreen
import app.viewmodel.ViewModelHolder
import adpreferences.AdPrefsFragment
import consent.ui.PurposeLearnMoreFragment
import consent.ui2.ConsentScreen
import consentlog.ConsentLogHolder
import android.os.Bundle
import java.util.ArrayDeque
import java.util.logging.Level
import kotlin.reflect.KClass

/**
 * Manages navigation between consent screens and keeps their back stack.
 * Screens are split into groups; closing a group pops screens of that group
 * from the top of the back stack.
 * This class is mutable and not thread-safe.
 */
class ConsentNavigator(
    host: BufferedDestinationListener,
    val tracker: ConsentEventTracker
) : ConsentNavigation {
    val host: DestinationListener = host
    /**
     * The top is the head of the deque, where push, peek and pop all act. Each entry pairs a
     * screen class with a second value, which every caller here sets to null.
     */
    val backStack = ArrayDeque<j_2<*, *>>()
    /**
     * Emits Unit when popBack finds one entry or fewer, and when closeGroup clears a stack that
     * holds only GDPR and ads screens.
     */
    val signal: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Forwards the destination first, then reports an impression for the screen now on top. An
     * empty stack sends no event.
     */
    fun dispatch(destination: ConsentDestination) {
        host.onDestination(destination)
        backStack.peek()?.let { entry ->
            val consentClass = entry.first as KClass<*>?
            when (consentClass) {
                ViewModelHolder::class -> {
                    val builder = EventBuilder("gdpr_terms_options_impression")
                    tracker.commonParams.onEvent(builder)
                    Analytics.registerEvent(builder.build())
                }
                ConsentComponent::class -> {
                    val builder = EventBuilder("gdpr_terms_impression")
                    tracker.commonParams.onEvent(builder)
                    Analytics.registerEvent(builder.build())
                }
                ConsentScreen::class -> {
                    val builder = EventBuilder("gdpr_ads_impression")
                    tracker.commonParams.onEvent(builder)
                    Analytics.registerEvent(builder.build())
                }
                PurposeLearnMoreFragment::class -> {
                    val builder = EventBuilder("gdpr_ads_learnmore_impression")
                    tracker.commonParams.onEvent(builder)
                    Analytics.registerEvent(builder.build())
                }
                PartnersFragment::class -> {
                    val builder = EventBuilder("gdpr_ads_partners_impression")
                    tracker.commonParams.onEvent(builder)
                    Analytics.registerEvent(builder.build())
                }
                PrivacySettingsFragment::class, ConsentBrowserFragment::class -> {}
                AdPrefsFragment::class -> {
                    val builder = EventBuilder("gdpr_ads_preferences_impression")
                    tracker.commonParams.onEvent(builder)
                    Analytics.registerEvent(builder.build())
                }
                else -> {
                    // A class with no case here, or a null entry, sends no event and only logs a
                    // warning when the consent log is enabled.
                    val log = ConsentLogHolder.log
                    if (log.enabled) {
                        log.logger.log(
                            Level.WARNING,
                            "[ConsentNavigator] fragment impression wasn't handled, class=$consentClass"
                        )
                    }
                }
            }
        }
    }

    /**
     * Never removes the last entry: with one screen or none, it only signals and returns false.
     * Example: with [Browser, AdPrefs] from the top, Browser is popped, and the AdPrefs impression
     * is logged.
     */
    fun popBack(): Boolean {
        return if (backStack.size > 1) {
            backStack.pop()
            dispatch(DefaultDestination.INSTANCE)
            true
        } else {
            signal.onNext(Unit)
            false
        }
    }

    /**
     * If a screen of another group is in the back stack, pops the group's screens from the top;
     * otherwise clears the whole back stack and signals it.
     */
    fun closeGroup() {
        // A class with group 0 also counts as another group here. Example: with [ConsentScreen,
        // ViewModelHolder, PrivacySettings] from the top, the first two are popped and the loop
        // stops at PrivacySettings. An empty stack falls through to clear.
        if (backStack.any { consentGroupOf(it.first as KClass<*>?) != GDPR_AND_ADS_GROUP }) {
            while (backStack.isNotEmpty()) {
                val consentClass = backStack.peek()?.first as KClass<*>? ?: break
                // Stops at the first screen outside the GDPR and ads group, or when popBack
                // refuses because one entry remains, which also emits signal.
                if (consentGroupOf(consentClass) != GDPR_AND_ADS_GROUP || !popBack()) {
                    break
                }
            }
            return
        }
        // Every entry belongs to the GDPR and ads group, so the stack is emptied completely,
        // unlike popBack, which keeps the last entry.
        backStack.clear()
        signal.onNext(Unit)
    }

    fun showConsent(mode: ConsentScreenMode) {
        val consentClass = AdPrefsFragment::class
        OpenFragment(
            consentClass,
            Bundle().apply { putInt("KEY_OPEN_MODE", mode.code) }
        ).also {
            // Pushed before dispatch runs, so dispatch sees this screen on top and logs its
            // impression.
            backStack.push(j_2(consentClass, null))
        }.also(::dispatch)
    }

    fun openWebPage(title: String?, url: String) {
        val consentClass = ConsentBrowserFragment::class
        OpenFragment(
            consentClass,
            Bundle().apply {
                putString("KEY_URL", url)
                // The title may be null; only the URL is required.
                putString("KEY_TITLE", title)
            }
        ).also {
            backStack.push(j_2(consentClass, null))
        }.also(::dispatch)
    }

    fun navigateTo(page: ConsentScreenOptions) {
        // Ads pages match by type, while the terms and options screens match by equality. Any
        // other page throws before anything is pushed.
        val openable = when (page) {
            is ConsentAdsPage -> ConsentScreen::class
            TermsOptionsScreen.TERMS -> ViewModelHolder::class
            ConsentOptionsScreen.OPTIONS_SCREEN -> ConsentComponent::class
            else -> throw NoWhenBranchMatchedException()
        }
        OpenFragment(openable, null).also {
            backStack.push(j_2(openable, null))
        }.also(::dispatch)
    }

    /**
     * Stores the mode after toConsentId, under the same KEY_OPEN_MODE key that showConsent fills
     * with a ConsentScreenMode code.
     */
    fun openPreferences(mode: Int) {
        val consentClass = PrivacySettingsFragment::class
        OpenFragment(
            consentClass,
            Bundle().apply { putInt("KEY_OPEN_MODE", mode.toConsentId()) }
        ).also {
            backStack.push(j_2(consentClass, null))
        }.also(::dispatch)
    }

    companion object {
        private const val NO_GROUP_MATCHED = 0
        private const val GDPR_AND_ADS_GROUP = 1

        private val GDPR_AND_ADS_CLASSES: Set<KClass<*>> = setOf(
            ConsentScreen::class,
            ConsentComponent::class,
            ViewModelHolder::class,
            AdPrefsFragment::class,
            PartnersFragment::class
        )
        private const val BROWSER_GROUP = 2
        private val BROWSER_CLASSES: Set<KClass<*>> = setOf(ConsentBrowserFragment::class)
        private const val DASHBOARD_GROUP = 3
        private val DASHBOARD_CLASSES: Set<KClass<*>> = setOf(PrivacySettingsFragment::class)

        /**
         * Checks the GDPR and ads set first, then dashboard, then browser. Null or any other
         * class, such as PurposeLearnMoreFragment, returns NO_GROUP_MATCHED and may log a warning.
         */
        @JvmStatic
        fun consentGroupOf(kc: KClass<*>?): Int = when (kc) {
            in GDPR_AND_ADS_CLASSES -> GDPR_AND_ADS_GROUP
            in DASHBOARD_CLASSES -> DASHBOARD_GROUP
            in BROWSER_CLASSES -> BROWSER_GROUP
            else -> {
                val log = ConsentLogHolder.log
                if (log.enabled) {
                    log.logger.log(
                        Level.WARNING,
                        "[ConsentNavigator] consent group is not defined for class=$kc"
                    )
                }
                NO_GROUP_MATCHED
            }
        }
    }
}
