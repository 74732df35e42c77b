package app.consent.ui

import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.lorrafen.consent2.ui.base.navigation.NavigationAction as a_2
import consentlog.ConsentLogHolder
import java.util.logging.Level

internal object LinkActions {

    fun parseAction(action: String?): a_2? =
        when (action?.replace("action://", "")) {
            LinkAction.UrlAction.open_terms_url.action -> LinkAction.UrlAction.open_terms_url
            LinkAction.UrlAction.open_privacy_url.action -> LinkAction.UrlAction.open_privacy_url
            LinkAction.UrlAction.open_ads_privacy_url.action -> LinkAction.UrlAction.open_ads_privacy_url
            LinkAction.UrlAction.open_tcf_url.action -> LinkAction.UrlAction.open_tcf_url
            LinkAction.UrlAction.open_agap_policy.action -> LinkAction.UrlAction.open_agap_policy
            LinkAction.ScreenAction.open_leg_int.action -> LinkAction.ScreenAction.open_leg_int
            LinkAction.ScreenAction.open_option_screen.action -> LinkAction.ScreenAction.open_option_screen
            else -> null.also {
                val log = ConsentLogHolder.log
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "[LinkAction] action=$action should be implemented")
                }
            }
        }
}
