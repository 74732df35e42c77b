package app.consent.ui

import app.consent4.ConsentNavigation

/**
 * The in-app browser's navigator.
 */
internal class WebPageNavigator(navigator: ConsentNavigation) : BaseNavigator(navigator)
