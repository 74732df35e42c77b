/*
 * Abstract NavigationAction subtype that declares no members of its own.
 */
package app.consent.ui;

import com.lorrafen.consent2.ui.base.navigation.NavigationAction;

public abstract class NavigationDestination extends NavigationAction {
}
