// Stand-in for com.facebook.appevents.AppEventsLogger, the Facebook SDK's app events logger: it
// contacts nothing and writes each event to the log.
package com.facebook.appevents

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.math.BigDecimal
import java.util.Currency

class AppEventsLogger private constructor(private val packageName: String) {

    fun logEvent(eventName: String, parameters: Bundle?) {
        Log.d(TAG, "$packageName event $eventName $parameters")
    }

    fun logPurchase(purchaseAmount: BigDecimal, currency: Currency) {
        Log.d(TAG, "$packageName purchase $purchaseAmount ${currency.currencyCode}")
    }

    companion object {
        private const val TAG = "AppEventsLogger"

        @JvmStatic
        fun newLogger(context: Context): AppEventsLogger = AppEventsLogger(context.packageName)
    }
}
