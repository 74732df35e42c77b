/*
 * Opens one named SharedPreferences through AnalyticsPartnerSets.getPreferences once, at
 * construction, and exposes it.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import app.executor.AnalyticsPartnerSets

class AnalyticsPrefs(
    context: Context
){

    val preferences: SharedPreferences =
        AnalyticsPartnerSets.getPreferences(context, "com.lorrafen.analytics.SETTINGS")

}
