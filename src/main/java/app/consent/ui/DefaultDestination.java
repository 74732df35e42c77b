/*
 * Stateless ConsentDestination shared as a single instance through INSTANCE.
 */
package app.consent.ui;

public final class DefaultDestination extends ConsentDestination {
    public static final DefaultDestination INSTANCE = new DefaultDestination();
}
