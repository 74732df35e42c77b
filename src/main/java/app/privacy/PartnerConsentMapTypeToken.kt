/*
 * Gson type token for Map<String, Boolean>, used for the iabPartnerConsent preference.
 */
package app.privacy

import com.google.gson.reflect.TypeToken as a_2

internal class PartnerConsentMapTypeToken : a_2<Map<String, Boolean>>()
