package clicks

import app.consent.ui.BaseNavigator
import app.consent.ui.ConsentScreenMode
import app.consent.ui.LinkActions
import app.consent.ui.WebPageDestination
import app.consent.ui2.ConsentRequestFragment
import app.consent.ui2.ConsentScreenOptions
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import consentlog.ConsentLogHolder
import java.util.logging.Level

/**
 * A link tap in the text of a consent screen (kind 15: the consent request screen showing
 * [state]): a page link opens in the consent browser and the legitimate-interest link opens that
 * screen, once per resume; other links are only logged.
 */
class LinkClickHandler(
    val kind: Int,
    val fragment: ConsentRequestFragment,
    val state: ConsentScreenOptions,
) : (String?) -> Unit {

    override fun invoke(url: String?) {
        val viewModel = fragment.viewModel()
        val navigator = (viewModel.navigator as BaseNavigator).navigator
        when (val action = LinkActions.parseAction(url)) {
            is WebPageDestination -> if (viewModel.resumed) {
                viewModel.resumed = false
                navigator.openWebPage(viewModel.resourceProvider.getString(action.titleResId), action.url)
            }
            LinkAction.ScreenAction.open_leg_int -> if (viewModel.resumed) {
                viewModel.resumed = false
                navigator.showConsent(ConsentScreenMode.SHOW_LEGITIMATE_INTEREST)
            }
            else -> {
                val log = ConsentLogHolder.log
                if (log.isEnabled) {
                    log.logger.log(Level.CONFIG, "[ConsentRequest] link=$url on ${state.tag} is not handled")
                }
            }
        }
    }
}
