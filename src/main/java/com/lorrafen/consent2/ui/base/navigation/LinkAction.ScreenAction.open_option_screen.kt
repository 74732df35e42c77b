package com.lorrafen.consent2.ui.base.navigation

import navigation.ScreenAction

/**
 * Opens the options screen.
 */
object `LinkAction$ScreenAction$open_option_screen` : ScreenAction()
