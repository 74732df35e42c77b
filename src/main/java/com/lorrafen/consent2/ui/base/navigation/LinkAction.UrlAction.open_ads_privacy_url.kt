package com.lorrafen.consent2.ui.base.navigation

import app.consent.ui.WebPageDestination as UrlAction

/**
 * Opens the webpage with the ads part of the privacy policy.
 */
object `LinkAction$UrlAction$open_ads_privacy_url` : UrlAction(
    "https://company.example/privacy.no-nav#appendix_a",
    2131951879
)
