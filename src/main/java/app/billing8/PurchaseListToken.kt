/*
 * Gives Gson the generic ArrayList type for reading stored purchases.
 */
package app.billing8

import com.android.billingclient.api.Purchase
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

internal class PurchaseListToken : TypeToken<ArrayList<Purchase?>?>()
