package com.lorrafen.ads.controller.analytics.waterfall

import ads.waterfall.WaterfallNetworkAttempt
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** Writes one waterfall attempt in the style of the other attempt serializers. */
class WaterfallNetworkAttemptSerializer : JsonSerializer<WaterfallNetworkAttempt> {
    override fun serialize(
        data: WaterfallNetworkAttempt,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val jsonElement = JsonObject()
        jsonElement.addProperty("network", data.adNetworkName)
        jsonElement.addProperty("networkPlacement", data.placementName)
        jsonElement.addProperty("cpm", data.ecpm)
        jsonElement.addProperty("delta", data.latency)
        // Only written as 1; a missing key means the attempt did not load.
        if (data.isBid) {
            jsonElement.addProperty("successful", 1)
        }
        return jsonElement
    }
}
