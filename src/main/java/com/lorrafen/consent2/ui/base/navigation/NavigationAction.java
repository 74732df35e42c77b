/*
 * Base class for navigation actions, each named by getAction, which returns the concrete
 * subclass's simple name: a subclass OpenSettings yields "OpenSettings".
 */
package com.lorrafen.consent2.ui.base.navigation;

import app.consent.ui.LinkActions;

import org.jetbrains.annotations.NotNull;

public abstract class NavigationAction {
   @NotNull
   private static final String actionScheme = "action://";
   @NotNull
   public static final LinkActions Companion = LinkActions.INSTANCE;

   @NotNull
   public final String getAction() {
      return this.getClass().getSimpleName();
   }
}
