package com.lorrafen.ads.controller.analytics.attempt.data.serializer

import app.ads.data.ControllerAttemptData
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Writes one controller load cycle: each provider tried, its network, timing and outcome, in the
 * order they ran. Optional keys are left out rather than written as null or zero.
 */
class ControllerAttemptDataSerializer : JsonSerializer<ControllerAttemptData> {
    override fun serialize(
        data: ControllerAttemptData,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val providers = JsonArray()
        data.adProvidersData.forEach { provider ->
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
            providers.add(item)
        }
        return providers
    }
}
