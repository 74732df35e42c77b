/*
 * Stateless ViewState with two separate instances; because equals is not overridden, INSTANCE and
 * SECOND_INSTANCE never compare equal to each other.
 */
package app.consent3;

public final class ConsentRequestNoop implements ViewState {
    public static final ConsentRequestNoop INSTANCE;
    public static final ConsentRequestNoop SECOND_INSTANCE;

    static {
        ConsentRequestNoop consentRequestNoop = new ConsentRequestNoop();
        INSTANCE = consentRequestNoop;
        SECOND_INSTANCE = new ConsentRequestNoop();
    }
}
