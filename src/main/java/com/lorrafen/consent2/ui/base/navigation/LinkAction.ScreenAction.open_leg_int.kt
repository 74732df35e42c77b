package com.lorrafen.consent2.ui.base.navigation

import app.consent.ui.NavigationDestination as ScreenAction

/**
 * Opens the legitimate interest screen.
 */
object `LinkAction$ScreenAction$open_leg_int` : ScreenAction()
