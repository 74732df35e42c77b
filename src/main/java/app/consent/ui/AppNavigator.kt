package app.consent.ui

import app.consent4.ConsentNavigation

/**
 * The privacy dashboard's navigator.
 */
internal class AppNavigator(navigator: ConsentNavigation) : BaseNavigator(navigator)
