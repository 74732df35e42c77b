package com.lorrafen.consent2.ui.base.navigation

import app.consent.ui.WebPageDestination as UrlAction

/**
 * Opens the webpage with Google's cookie policy.
 */
object `LinkAction$UrlAction$open_agap_policy` : UrlAction(
    "https://policies.google.com/technologies/cookies?hl=en-US",
    2131951879
)
