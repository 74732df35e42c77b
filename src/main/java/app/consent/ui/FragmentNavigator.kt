/*
 * Turns each ConsentDestination into an action on the hosting activity: OpenFragment adds a
 * fragment to consent_container as a new back-stack entry, DefaultDestination.INSTANCE pops the
 * latest entry, and OpenActivity starts the intent. New fragments stack over the current one
 * instead of replacing it, so the previous screen stays hidden and capped at STARTED until popped.
 */
package app.consent.ui

import adpreferences.AdPrefsFragment
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.browser.ConsentBrowserFragment
import app.consent.partners.PartnersFragment
import com.lorrafen.consent2.R
import animation.AnimationsHelper as ConsentMenuPresenter
import com.lorrafen.consent2.ui.consent.ConsentActivity
import app.consent5.ConsentComponent as LegIntFragment
import consentlog.ConsentLogHolder
import app.viewmodel.ViewModelHolder as OptionsFragment
import consent.ui.PurposeLearnMoreFragment
import consent.ui2.ConsentScreen
import java.util.logging.Level

/**
 * Fragment to fragment navigation logic
 */
internal class FragmentNavigator(
    activity: ConsentActivity,
    private val helper: ConsentMenuPresenter
) : DestinationListener {

    private val activity: AppCompatActivity = activity

    override fun onDestination(destination: ConsentDestination) {
        when (destination) {
            is OpenFragment<*> -> {
                val fragmentManager = activity.supportFragmentManager
                // Null before the first screen has been added.
                val currentFragment = fragmentManager.findFragmentById(R.id.consent_container)
                val currentFragmentClass = currentFragment?.let { it::class }
                val nextFragmentClass = destination.screen
                val transaction = fragmentManager.beginTransaction()
                // The first screen is added without animations; later ones animate by target screen
                if (currentFragmentClass != null) {
                    // Matches exact KClass values, so subclasses and unlisted screens get no
                    // custom animation.
                    when (nextFragmentClass) {
                        ConsentScreen::class,
                        AdPrefsFragment::class,
                        PartnersFragment::class,
                        PurposeLearnMoreFragment::class -> {
                            // Arguments are enter, exit, popEnter and popExit: the new screen
                            // slides in from the right and back navigation mirrors it.
                            transaction.setCustomAnimations(R.anim.consent_slide_in_right, R.anim.consent_slide_out_left, R.anim.consent_slide_in_left, R.anim.consent_slide_out_right)
                        }
                        ConsentBrowserFragment::class -> {
                            // The browser slides up from the bottom over a held screen and slides
                            // back down on pop.
                            transaction.setCustomAnimations(R.anim.consent_slide_in_bottom, R.anim.consent_hold, R.anim.consent_hold, R.anim.consent_slide_out_bottom)
                        }
                        OptionsFragment::class,
                        LegIntFragment::class -> {
                            transaction.setCustomAnimations(R.anim.consent_fade_in, R.anim.consent_fade_out, R.anim.consent_fade_in, R.anim.consent_fade_out)
                        }
                    }
                }
                // addToBackStack is what lets DefaultDestination undo this whole transaction, with
                // the add, hide and lifecycle cap included, through popBackStack.
                val fragment = transaction
                    .setReorderingAllowed(true)
                    .add(
                        R.id.consent_container,
                        nextFragmentClass.java,
                        destination.args
                    )
                    .addToBackStack(null)

                // Hiding keeps the previous screen and its state alive; capping it at STARTED
                // pauses it while it is covered.
                if (currentFragment != null) {
                    fragment.hide(currentFragment)
                    fragment.setMaxLifecycle(currentFragment, Lifecycle.State.STARTED)
                }

                fragment.commit()
            }
            DefaultDestination.INSTANCE -> {
                // The first screen is also on the back stack, so with one entry, popping empties
                // the container.
                if (activity.supportFragmentManager.backStackEntryCount > 0) {
                    activity.supportFragmentManager.popBackStack()
                } else {
                    val log = ConsentLogHolder.log
                    if (log.enabled) {
                        log.logger.log(Level.WARNING, "[Navigator] can't close fragment, back stack is empty")
                    }
                }
            }
            is OpenActivity -> {
                activity.startActivity(destination.intent)
            }
        }
    }
}
