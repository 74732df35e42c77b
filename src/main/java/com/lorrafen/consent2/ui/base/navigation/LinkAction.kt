package com.lorrafen.consent2.ui.base.navigation

/**
 * The link actions under the names Kotlin callers use: LinkAction.UrlAction.open_terms_url is the
 * object `LinkAction$UrlAction$open_terms_url`, and so on.
 */
object LinkAction {
    object UrlAction {
        val open_terms_url get() = `LinkAction$UrlAction$open_terms_url`
        val open_privacy_url get() = `LinkAction$UrlAction$open_privacy_url`
        val open_ads_privacy_url get() = `LinkAction$UrlAction$open_ads_privacy_url`
        val open_opt_out_privacy_url get() = `LinkAction$UrlAction$open_opt_out_privacy_url`
        val open_tcf_url get() = `LinkAction$UrlAction$open_tcf_url`
        val open_agap_policy get() = `LinkAction$UrlAction$open_agap_policy`
    }

    object ScreenAction {
        val open_leg_int get() = `LinkAction$ScreenAction$open_leg_int`
        val open_option_screen get() = `LinkAction$ScreenAction$open_option_screen`
    }
}
