package app.report

import app.billing8.PurchaseHistoryStore

/** Reports the purchases to the server; [store] is the purchase history whose entries it marks as reported. */
internal interface ReportApi {
    val store: PurchaseHistoryStore
}
