package com.lorrafen.consent2.ui.base.navigation

import navigation.UrlAction

/**
 * Opens the webpage with the public privacy policy.
 */
object `LinkAction$UrlAction$open_privacy_url` : UrlAction(
    url = "https://company.example/privacy.no-nav",
    2131951879
)
