package app.consent.ui

import app.consent4.ConsentNavigation

/**
 * The consent request screens' navigator.
 */
internal class ConsentRouter(navigator: ConsentNavigation) : BaseNavigator(navigator)
