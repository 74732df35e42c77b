/*
 * Selects which consent screen a ConsentViewModel is built for, through ConsentViewModelFactory.
 */
package app.consent3;

public enum ConsentScreen {
    NORMAL,
    UPDATE,
    PRIVACY_SETTINGS,
    PRIVACY_SETTINGS_NEW_LINK,
    TERMS,
    PRIVACY_POLICY,
    AD_PREFS
}
