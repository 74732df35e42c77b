/*
 * Gson type token for a Map from AnalyticsData to Boolean flags.
 */
package app.consent9

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.google.gson.reflect.TypeToken as a_2

class AnalyticsFlagMapToken : a_2<Map<AnalyticsData, Boolean>>() {

}
