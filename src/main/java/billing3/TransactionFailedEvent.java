/*
 * Billing error event for failed transactions. When built from a BillingError, type 1 names it
 * ESPaymentTransactionFailed, any other type names it ESConsumeTransactionFailed, and productId is
 * added to the params.
 */
package billing3;

import app.billing6.BillingError;

public final class TransactionFailedEvent extends BillingErrorEvent {

    public TransactionFailedEvent(String str, int i) {
        super(str, i);
    }

    public TransactionFailedEvent(String str, BillingError billingError, int i) {
        super(i != 1 ? "ESConsumeTransactionFailed" : "ESPaymentTransactionFailed", billingError);
        this.params.put("productId", str);
    }
}
