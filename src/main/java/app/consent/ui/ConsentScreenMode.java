/*
 * Consent screen modes, each with a fixed integer code of 0 or 1.
 */
package app.consent.ui;

public enum ConsentScreenMode {
    DEFAULT(0),
    SHOW_LEGITIMATE_INTEREST(1);

    public final int code;

    ConsentScreenMode(int i) {
        this.code = i;
    }
}
