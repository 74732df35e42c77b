package app.links

import adpreferences.AdPrefsViewModel
import app.consent.partners.AdPrefsAdapter
import app.consent.ui.BaseNavigator
import app.consent.ui.ConsentScreenMode
import app.consent.ui.LinkActions
import com.lorrafen.consent2.ui.base.navigation.LinkAction

/**
 * The links of the ad preferences' disclaimer: the legitimate interest link opens the ad
 * preferences in legitimate interest mode.
 */
internal class FormattedTextClick(private val adapter: AdPrefsAdapter, val kind: Int) : (String?) -> Unit {

    override fun invoke(url: String?) {
        val viewModel = adapter.viewModel as AdPrefsViewModel
        if (LinkActions.parseAction(url) == LinkAction.ScreenAction.open_leg_int && viewModel.resumed) {
            viewModel.resumed = false
            (viewModel.navigator as BaseNavigator).navigator.showConsent(ConsentScreenMode.SHOW_LEGITIMATE_INTEREST)
        }
    }
}
