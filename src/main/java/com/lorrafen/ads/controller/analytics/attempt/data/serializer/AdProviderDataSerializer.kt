package com.lorrafen.ads.controller.analytics.attempt.data.serializer

import app.ads.data.AdProviderData
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Writes one provider's attempt as [ControllerAttemptDataSerializer] writes each item of a load
 * cycle: provider, network, start and delta, with the optional keys left out.
 */
class AdProviderDataSerializer : JsonSerializer<AdProviderData> {
    override fun serialize(provider: AdProviderData, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val item = JsonObject()
        item.addProperty("provider", provider.adProvider.label)
        item.addProperty("network", provider.adNetwork.value)
        item.addProperty("start", provider.startTimestamp)
        item.addProperty("delta", provider.endTimestamp - provider.startTimestamp)
        if (provider.isSuccess) {
            item.addProperty("successful", 1)
        }
        if (provider.cpm > 0.0) {
            item.addProperty("cpm", provider.cpm)
        }
        provider.issue?.let { item.addProperty("issue", it) }
        provider.customFloor?.value?.let { item.addProperty("custom_floor", it) }
        return item
    }
}
