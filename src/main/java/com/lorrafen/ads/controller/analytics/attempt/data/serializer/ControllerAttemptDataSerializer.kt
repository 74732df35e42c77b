package com.lorrafen.ads.controller.analytics.attempt.data.serializer

import app.ads.data.ControllerAttemptData
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Writes one controller load cycle: each provider tried, its network, timing and outcome, in the
 * order they ran (each item by [AdProviderDataSerializer]).
 */
class ControllerAttemptDataSerializer : JsonSerializer<ControllerAttemptData> {
    override fun serialize(
        data: ControllerAttemptData,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val providers = JsonArray()
        val itemSerializer = AdProviderDataSerializer()
        data.adProvidersData.forEach { provider -> providers.add(itemSerializer.serialize(provider, null, context)) }
        return providers
    }
}
