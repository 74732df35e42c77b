/*
 * Names two fixed ViewState presets. DEFAULT sets only the age-restricted flag. RESTRICTED sets
 * the GDPR and CCPA flags and leaves age restriction and do-not-sell off.
 */
package app.browser;

public final class ConsentFlags extends ViewState {

    public static final ConsentFlags DEFAULT = new ConsentFlags(true, false, false, false);

    public static final ConsentFlags RESTRICTED = new ConsentFlags(false, false, true, true);

    public ConsentFlags(boolean isAgeRestrictedUser, boolean isDoNotSell, boolean isGdprApplied, boolean isCcpaApplied) {
        super(isAgeRestrictedUser, isDoNotSell, isGdprApplied, isCcpaApplied);
    }
}
