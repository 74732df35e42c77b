/*
 * Keeps ad settings in one SharedPreferences file: next floor prices per format, a revenue
 * preference, session and banner values, boolean flags, and per-format load state stored as JSON.
 * Kotlin runs property initializers and the init block in declaration order, so the migration at
 * construction sees prefs and the floors already set up. Gson is built lazily and used here only
 * by popLoadState. Writes here go through apply, except that popLoadState commits synchronously.
 */
package app.settings2

import android.app.Application
import android.content.SharedPreferences
import app.ads.AdFormat
import app.analytics.events.AdControllerLoadStateInfoImpl as AdLoadStateInfo
import app.analytics7.AnalyticsSettingsMigration
import app.typeface.adapter.ConfigTypeAdapter
import banner2.DispatchLambda
import com.lorrafen.ads.settings.adapters.SafetyInfoAdapterV1
import com.google.gson.Gson
import app.executor.AnalyticsPartnerSets
import prefs.Preference
import prefs.PreferenceModule

class AdSettings2(paramApplication: Application) : ConfigStore {
    /**
     * Built once, on the first getGson call, from the result of DispatchLambda(this, 3); the cast
     * throws if that result is not a Gson.
     */
    private val gsonLazy: Lazy<Gson> = lazy { DispatchLambda(this, 3)() as Gson }
    val prefs: SharedPreferences = AnalyticsPartnerSets.preferences(paramApplication, "com.lorrafen.ads.SETTINGS")
    fun getGson():Gson {val value=gsonLazy.value;return value}

    /**
     * Each floor is its own key, and getValue stays null until a value has been written.
     */
    val bannerFloor: DoublePreference = DoublePreference(prefs, "cf_banner_next_floor")
    val interFloor: DoublePreference = DoublePreference(prefs, "cf_inter_next_floor")
    val rewardedFloor: DoublePreference = DoublePreference(prefs, "cf_rewarded_next_floor")

    val revenueTracker = PreferenceModule(prefs)
    private val safetyInfoAdapter = SafetyInfoAdapterV1()

    /**
     * Calls revenueTracker.getObject on each access instead of keeping the result, with key
     * "nimpression_revenue" and default 0.0.
     */
    val revenue: Preference<Double> get() {
        return revenueTracker.getObject("nimpression_revenue",0.0,ConfigTypeAdapter(0))
    }

    init {listOf(AnalyticsSettingsMigration(paramApplication, this)).forEach{element->element.migrate()}}

    fun setSessionToSend(sessionNumber: Int) {
        val edit = prefs.edit()
        edit.putInt("KEY_SESSION_TO_SEND", sessionNumber)
        edit.apply()
    }

    fun setBannerLastActive(timestamp: Long) {
        val edit = prefs.edit()
        edit.putLong("banner_adunit_last_active_timestamp", timestamp)
        edit.apply()
    }
    /** One more impression of the banner ad unit counts towards the switch to the second unit. */
    internal fun changeAdUnitSwitchImpressions(config: app.maxconfig.MaxBannerMediatorConfigImpl) {
        // When switching is disabled, neither the count nor the last-active timestamp changes.
        if (!config.adUnitIdSwitchEnabled) return
        // A missing key reads as 0, so the first counted impression stores 1. The timestamp goes
        // in a separate apply before the count.
        val count = prefs.getInt("banner_adunit_switch_impressions", 0) + 1
        setBannerLastActive(System.currentTimeMillis())
        prefs.edit().putInt("banner_adunit_switch_impressions", count).apply()
    }

    fun setFlag(key:String) {
        val edit = prefs.edit()
        edit.putBoolean(key, true)
        edit.apply()
    }

    /**
     * Reads and removes the entry in one call. When the key is absent the string is null and
     * Gson's fromJson returns null. commit makes the removal synchronous, so a second call for the
     * same format returns null.
     */
    fun popLoadState(paramAdFormat: AdFormat): AdLoadStateInfo? {
        val str = loadStateKey(paramAdFormat)
        val gson = getGson()
        val str2 = prefs.getString(str,null)
        val adLoadStateInfo = gson.fromJson(str2, AdLoadStateInfo::class.java)
        val edit = prefs.edit()
        edit.remove(str)
        edit.commit()
        return adLoadStateInfo
    }

    companion object {
        /**
         * The when covers every AdFormat constant, so a new constant will not compile until it
         * gets a key here.
         */
        fun loadStateKey(format: AdFormat): String {
            return when (format) {
                AdFormat.BANNER -> "banner_load_state"
                AdFormat.INTERSTITIAL -> "inter_load_state"
                AdFormat.REWARDED -> "rewarded_load_state"
            }
        }
    }
}
