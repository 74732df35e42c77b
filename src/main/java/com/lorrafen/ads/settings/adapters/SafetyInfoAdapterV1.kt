/*
 * Converts the safety info for an ad to and from a flat JSON object, and maps null on either side
 * to JSON null and back. Each string that is read goes through orEmpty, so a null read becomes an
 * empty string. The network and impression id are rebuilt through AdNetwork.fromValue and
 * FixedImpressionId.
 */
package com.lorrafen.ads.settings.adapters

import ads.safety.SafetyInfo
import ads.safety.SafetyInfoImpl
import app.ads.impression.FixedImpressionId
import com.lorrafen.ads.AdNetwork
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.lang.reflect.Type

class SafetyInfoAdapterV1 : JsonDeserializer<SafetyInfo>, JsonSerializer<SafetyInfo?> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): SafetyInfo? {
        if (json == null || json is JsonNull) return null

        val jsonObject = json.asJsonObject

        val id = FixedImpressionId(q_2.r(jsonObject, ID).orEmpty())
        val type = q_2.r(jsonObject, TYPE).orEmpty()

        val creativeId = q_2.r(jsonObject, CREATIVE_ID).orEmpty()
        val adSource = q_2.r(jsonObject, AD_SOURCE).orEmpty()

        // The network is always resolved, with no null branch as in AdControllerLoadStateAdapter,
        // so what fromValue returns for an empty or unknown value becomes adNetwork.
        val network = AdNetwork.fromValue(q_2.r(jsonObject, NETWORK).orEmpty())
        val placement = q_2.r(jsonObject, PLACEMENT).orEmpty()

        return SafetyInfoImpl(
            id = id,
            adType = type,
            creativeId = creativeId,
            adSource = adSource,
            adNetwork = network,
            networkPlacement = placement
        )
    }

    override fun serialize(
        src: SafetyInfo?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement = if (src == null) {
        JsonNull.INSTANCE
    } else {
        JsonObject().apply {
            // The impression id is unwrapped to its id string, which deserialize wraps again in
            // FixedImpressionId.
            addProperty(ID, src.id.id)
            addProperty(TYPE, src.adType)
            addProperty(CREATIVE_ID, src.creativeId)
            addProperty(AD_SOURCE, src.adSource)
            addProperty(NETWORK, src.adNetwork.value)
            addProperty(PLACEMENT, src.networkPlacement)
        }
    }

    companion object {
        private const val ID = "id"
        private const val TYPE = "type"
        private const val CREATIVE_ID = "creative_id"
        private const val AD_SOURCE = "ad_source"
        private const val NETWORK = "network"
        private const val PLACEMENT = "placement"
    }
}
