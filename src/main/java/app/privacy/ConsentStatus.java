/*
 * Consent states with integer codes; UNKNOWN carries -1, the others 1 to 3.
 */
package app.privacy;

import consent.ConsentCode;

public enum ConsentStatus implements ConsentCode
{
    UNKNOWN(-1),
    ACCEPTED(1),
    REJECTED(2),
    PARTIAL(3);

    public final int code;

    ConsentStatus(int code)
    {
        this.code = code;
    }
}
