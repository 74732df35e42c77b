/*
 * Maps one bid attempt to a flat JSON object, renaming some fields and leaving out optional ones
 * instead of writing defaults.
 */
package com.lorrafen.ads.dalvavel.analytics.data.serializer

import com.google.gson.JsonSerializationContext as N_2
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializer
import auction.DalvaVelAttemptDataImpl
import java.lang.reflect.Type

class BidAttemptDataSerializer : JsonSerializer<DalvaVelAttemptDataImpl> {
    override fun serialize(
        data: DalvaVelAttemptDataImpl,
        typeOfSrc: Type?,
        context: N_2?
    ): JsonElement {
        val jsonElement = JsonObject()

        jsonElement.addProperty("network", data.network)
        // adUnitName is written under networkPlacement, and attemptDurationMillis is written under
        // delta.
        jsonElement.addProperty("networkPlacement", data.adUnitName)
        jsonElement.addProperty("start", data.startTimestamp)
        jsonElement.addProperty("delta", data.attemptDurationMillis)
        jsonElement.addProperty("step", data.step)
        jsonElement.addProperty("priority", data.priority)
        // A null issue produces no key at all, not a JSON null.
        data.issue?.let {
            jsonElement.addProperty("issue", it)
        }
        // Only success is marked, with the value 1, so a failed attempt has no successful key at
        // all.
        if (data.isSuccessful) {
            jsonElement.addProperty("successful", 1)
        }
        val cpm = data.cpm
        // A cpm of 0.0 or below is dropped: 0.0 writes nothing, while 1.25 writes "cpm":1.25.
        if (cpm > 0.0) {
            jsonElement.addProperty("cpm", cpm)
        }

        return jsonElement
    }
}
