package consume

import app.rx.EventRelay
import billing3.BillingEvent

/**
 * The consumption of bought products, and the billing events it reports.
 */
interface ConsumeFlow {
    val events: EventRelay<BillingEvent>
}
