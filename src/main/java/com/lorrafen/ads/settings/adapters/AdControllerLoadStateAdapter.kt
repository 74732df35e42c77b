/*
 * Converts ad load state info to and from a flat JSON object with snake_case keys. Deserializing
 * returns null for a null or JSON null input, turns absent strings into empty ones, and maps
 * unknown labels onto fallback enum values with a warning. Serializing writes each field by its
 * label or value.
 */
package com.lorrafen.ads.settings.adapters

import app.ads.BidSource as AdProvider
import app.ads.AdFormat as AdType
import app.analytics.events.AdControllerLoadStateInfoImpl as AdLoadStateInfo
import com.lorrafen.ads.AdNetwork
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import logging.AdsLog
import java.lang.reflect.Type
import java.util.logging.Level

class AdControllerLoadStateAdapter : JsonDeserializer<AdLoadStateInfo>,
    JsonSerializer<AdLoadStateInfo> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): AdLoadStateInfo? {
        // Any other element that is not an object makes asJsonObject throw IllegalStateException.
        if (json == null || json is JsonNull) return null

        val jsonObject = json.asJsonObject

        val stringType = q_2.r(jsonObject, TYPE).orEmpty()
        // Matches by label; if no AdType label equals the string, BANNER is used. The warning is
        // logged only when the logger is enabled.
        val type = AdType.values().firstOrNull { it.label == stringType }
            ?: AdType.BANNER.also {
                val logger = AdsLog.logger
                if (logger.isEnabled) {
                    logger.delegate.log(Level.WARNING, "Can't get AdType from string: $stringType")
                }
            }

        val impressionId = q_2.r(jsonObject, IMPRESSION_ID).orEmpty()

        // Unlike type, a null or empty provider stays null with no warning; only a non-empty label
        // with no match falls back to MEDIATOR and logs a warning.
        val provider = q_2.r(jsonObject, PROVIDER).let { stringProvider ->
            if (stringProvider.isNullOrEmpty()) {
                null
            } else {
                AdProvider.values().firstOrNull { it.label == stringProvider }
                    ?: AdProvider.MEDIATOR.also {
                        val logger = AdsLog.logger
                        if (logger.isEnabled) {
                            logger.delegate.log(Level.WARNING, "Can't get AdProvider from string: $stringProvider")
                        }
                    }
            }
        }

        // Network has no fallback here: a non-empty string goes to AdNetwork.fromValue, and
        // whatever that returns is used.
        val network = q_2.r(jsonObject, NETWORK).let { stringNetwork ->
            if (!stringNetwork.isNullOrEmpty()) {
                AdNetwork.fromValue(stringNetwork)
            } else {
                null
            }
        }

        val creativeId = q_2.r(jsonObject, CREATIVE_ID).orEmpty()

        return AdLoadStateInfo(
            type = type,
            impressionId = impressionId,
            provider = provider,
            network = network,
            creativeId = creativeId,
        )
    }

    override fun serialize(
        src: AdLoadStateInfo,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement = JsonObject().apply {
        addProperty(TYPE, src.type.label)
        addProperty(IMPRESSION_ID, src.impressionId)
        // Gson's addProperty writes a null provider or network as JSON null under its key instead
        // of leaving the key out.
        addProperty(PROVIDER, src.provider?.label)
        addProperty(NETWORK, src.network?.value)
        addProperty(CREATIVE_ID, src.creativeId)
    }

    companion object {
        private const val TYPE = "type"
        private const val IMPRESSION_ID = "impression_id"
        private const val PROVIDER = "provider"
        private const val NETWORK = "network"
        private const val CREATIVE_ID = "creative_id"
    }
}
