/*
 * Base for navigators; casts the given ConsentNavigation to ConsentNavigator, throwing
 * ClassCastException otherwise.
 */
package app.consent.ui

import app.consent4.ConsentNavigation
import app.consent4.ConsentNavigator

abstract class BaseNavigator(
    navigator: ConsentNavigation
) : Navigator {
    val navigator: ConsentNavigator = navigator as ConsentNavigator
}
