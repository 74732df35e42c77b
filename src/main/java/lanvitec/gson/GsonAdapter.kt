package lanvitec.gson

import ads.promo.CampaignDto
import ads.promo.LanviTecConfigDto
import ads.promo.PlayableCampaignDto
import android.content.SharedPreferences
import app.ads.config4.ConfigManager
import app.ads.config4.PartnersAdapter
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Reads the cross-promo config that the remote config stores (key config_lanvitec) with Gson;
 * every campaign is read as a playable campaign.
 */
class GsonAdapter(configProvider: PartnersAdapter) {

    private val prefs: SharedPreferences = (configProvider as ConfigManager).cache.prefs

    private val gson = GsonBuilder()
        .registerTypeAdapter(CampaignDto::class.java, JsonDeserializer { json, _, context ->
            context.deserialize<PlayableCampaignDto>(json, PlayableCampaignDto::class.java)
        })
        .create()

    /** The stored config now, then again each time it is stored anew. */
    val flow: Flow<LanviTecConfigDto?> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == KEY) trySend(read())
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        send(read())
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    /** The stored config, or null when there is none or it does not parse. */
    fun read(): LanviTecConfigDto? {
        val json = prefs.getString(KEY, null)?.takeIf { it.isNotBlank() } ?: return null
        return try {
            gson.fromJson(json, LanviTecConfigDto::class.java)
        } catch (e: RuntimeException) {
            null
        }
    }

    private companion object {
        const val KEY = "config_lanvitec"
    }
}
