/*
 * Converts a Play Billing Purchase to and from a two-key Gson object. PurchaseInfoSerializer
 * shares its companion's key names, so renaming them changes both stored formats.
 */
package com.lorrafen.billing.entity

import com.android.billingclient.api.Purchase
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** Stores a store purchase as its purchase JSON and signature, and reads it back. */
class PurchaseSerializer : JsonSerializer<Purchase>, JsonDeserializer<Purchase> {

    override fun serialize(src: Purchase, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty(ORIGINAL_JSON, src.originalJson)
            addProperty(SIGNATURE, src.signature)
        }

    /**
     * Rebuilds the Purchase from the stored JSON and signature exactly as they were written. Only
     * these two keys are read, so the isMarked key that PurchaseInfoSerializer adds is ignored.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Purchase {
        val jsonObject = json.asJsonObject
        return Purchase(jsonObject.get(ORIGINAL_JSON).asString, jsonObject.get(SIGNATURE).asString)
    }

    companion object {
        const val ORIGINAL_JSON = "originalJson"
        const val SIGNATURE = "signature"
    }
}
