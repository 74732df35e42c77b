package com.lorrafen.consent2.ui.base.navigation

import app.consent.ui.WebPageDestination as UrlAction

/**
 * Opens the webpage about the IAB Transparency and Consent Framework.
 */
object `LinkAction$UrlAction$open_tcf_url` : UrlAction(
    "https://iabeurope.eu/tcf-2-0/",
    2131951829
)
