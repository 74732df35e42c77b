/*
 * Stateless ViewState with one shared instance; equals is not overridden, so equality is identity.
 */
package app.consent3;

public final class ConsentDismiss implements ViewState {
    public static final ConsentDismiss INSTANCE = new ConsentDismiss();
}
