/*
 * Gson type token capturing Map<AnalyticsData, Boolean> for generic deserialization.
 */
package app.consent9

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.google.gson.reflect.TypeToken as a_2

class AnalyticsFlagMapSnapshotToken : a_2<Map<AnalyticsData, Boolean>>() {

}
