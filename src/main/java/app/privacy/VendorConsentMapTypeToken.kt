/*
 * Gson type token for Map<String, Boolean>, the same type as PartnerConsentMapTypeToken.
 */
package app.privacy

import com.google.gson.reflect.TypeToken as a_2

internal class VendorConsentMapTypeToken : a_2<Map<String, Boolean>>()
