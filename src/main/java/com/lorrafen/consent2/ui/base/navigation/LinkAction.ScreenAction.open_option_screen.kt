package com.lorrafen.consent2.ui.base.navigation

import app.consent.ui.NavigationDestination as ScreenAction

/**
 * Opens the options screen.
 */
object `LinkAction$ScreenAction$open_option_screen` : ScreenAction()
