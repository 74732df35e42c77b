package com.lorrafen.consent2.ui.base.navigation

import app.consent.ui.WebPageDestination as UrlAction

/**
 * Opens the webpage with the terms of use.
 */
object `LinkAction$UrlAction$open_terms_url` : UrlAction(
    "https://company.example/terms.no-nav",
    2131951891
)
