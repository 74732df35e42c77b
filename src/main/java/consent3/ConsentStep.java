/*
 * Consent flow steps, declared as easy consent, ads consent, then finish.
 */
package consent3;

public enum ConsentStep {
    SHOW_EASY_CONSENT(),
    SHOW_ADS_CONSENT(),
    FINISH();

    private ConsentStep() {
    }
}
