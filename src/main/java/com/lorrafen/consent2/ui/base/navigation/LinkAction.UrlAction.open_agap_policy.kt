package com.lorrafen.consent2.ui.base.navigation

import navigation.UrlAction

/**
 * Opens the webpage with Google's cookie policy.
 */
object `LinkAction$UrlAction$open_agap_policy` : UrlAction(
    url = "https://policies.google.com/technologies/cookies?hl=en-US",
    2131951879
)
