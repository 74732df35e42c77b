package app.billing6;

import app.util.AppUtils;

public final class BillingError extends Exception {
    public static final int DEFAULT_CODE = 0;
    public final int code;

    public BillingError(int i, String str) {
        super(str);
        this.code = i;
    }

    @Override
    public final String toString() {
        return AppUtils.appendWithSuffix(new StringBuilder("BillingException{code="), this.code, "}");
    }
}
