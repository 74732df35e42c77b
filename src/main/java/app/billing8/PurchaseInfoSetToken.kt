/*
 * Gives Gson the generic HashSet type for reading stored purchase infos.
 */
package app.billing8

import com.lorrafen.billing.entity.PurchaseInfo
import com.google.gson.reflect.TypeToken
import java.util.HashSet

internal class PurchaseInfoSetToken : TypeToken<HashSet<PurchaseInfo?>?>()
