package com.lorrafen.consent2.ui.base.navigation

import app.consent.ui.WebPageDestination as UrlAction

/**
 * Opens the webpage with the public privacy policy.
 */
object `LinkAction$UrlAction$open_privacy_url` : UrlAction(
    "https://company.example/privacy.no-nav",
    2131951879
)
