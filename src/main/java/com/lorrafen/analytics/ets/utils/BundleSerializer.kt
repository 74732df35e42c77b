package com.lorrafen.analytics.ets.utils

import android.os.Bundle
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Writes a Bundle as a JSON object: numbers, booleans and strings as themselves, a nested Bundle
 * as an object, anything else as its string form.
 */
class BundleSerializer : JsonSerializer<Bundle> {
    override fun serialize(src: Bundle, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val json = JsonObject()
        for (key in src.keySet()) {
            @Suppress("DEPRECATION")
            json.add(key, when (val value = src.get(key)) {
                null -> JsonNull.INSTANCE
                is Number -> JsonPrimitive(value)
                is Boolean -> JsonPrimitive(value)
                is String -> JsonPrimitive(value)
                is Bundle -> serialize(value, typeOfSrc, context)
                else -> JsonPrimitive(value.toString())
            })
        }
        return json
    }
}
