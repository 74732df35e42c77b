package app.consent.ui

import app.consent4.ConsentNavigation

/**
 * The ad preferences, partners and purpose screens' navigator.
 */
internal class AdPrefsNavigator(navigator: ConsentNavigation) : BaseNavigator(navigator)
