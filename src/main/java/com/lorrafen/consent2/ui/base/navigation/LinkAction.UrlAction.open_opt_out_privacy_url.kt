package com.lorrafen.consent2.ui.base.navigation

import app.consent.ui.WebPageDestination as UrlAction

/**
 * Opens the webpage with the information about opt out options.
 */
object `LinkAction$UrlAction$open_opt_out_privacy_url` : UrlAction(
    "https://company.example/privacy.no-nav#targeted_ad",
    2131951879
)
