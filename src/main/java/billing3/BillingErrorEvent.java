/*
 * Builds billing error events whose params hold an errorCode and an errorDescription. Both are
 * taken either from a BillingError or from a bare numeric code mapped to fixed text.
 */
package billing3;

import app.billing6.BillingError;

import java.util.HashMap;

public class BillingErrorEvent extends BillingEvent {

    public BillingErrorEvent(String str, BillingError billingError) {
        super(str);
        this.params.put("errorCode", String.valueOf(billingError.code));
        String errorMessage = billingError.getMessage();
        // A null message is stored as "", so the description is never null.
        this.params.put("errorDescription", errorMessage == null ? "" : errorMessage);
    }

    public BillingErrorEvent(String str, int i) {
        super(str);
        this.params.put("errorCode", String.valueOf(i));
        HashMap obj = this.params;
        // Only codes -3 through 8 and 12 have their own text; for example, 7 gives the
        // already-owned text. Any other code, such as 9 or -4, gives "unknown".
        String message = i != 12 ? i != -3 ? i != -2 ? i != -1 ? i != 0 ? i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? i != 7 ? i != 8 ? "unknown" : "Failure to consume since item is not owned" : "Failure to purchase since item is already owned" : "Fatal error during the API action" : "Developer error" : "Requested product is not available for purchase" : "Billing API version is not supported for the type requested" : "Network connection is down" : "User pressed back or canceled a dialog" : "Success" : "Play Store service is not connected now - potentially transient state" : "Requested feature is not supported by Play Store on the current device" : "The request has reached the maximum timeout before Google Play responds" : "A network error occurred during the operation";
        obj.put("errorDescription", message);
    }
}
