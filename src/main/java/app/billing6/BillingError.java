/*
 * Checked exception carrying an integer billing code along with its message; toString shows only
 * the code and leaves out the message.
 */
package app.billing6;

import util.HashUtils;

public final class BillingError extends Exception {
    public static final int DEFAULT_CODE = 0;
    public final int code;

    public BillingError(int i, String str) {
        super(str);
        this.code = i;
    }

    @Override
    public final String toString() {
        return HashUtils.startBuilder("BillingException{code=", this.code, "}").toString();
    }
}
