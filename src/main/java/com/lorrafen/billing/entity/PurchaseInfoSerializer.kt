/*
 * Converts a PurchaseInfo to and from a Gson object. Its first two keys are the ones
 * PurchaseSerializer uses, so the two stored forms differ only by the isMarked flag.
 */
package com.lorrafen.billing.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.lorrafen.billing.entity.PurchaseSerializer.Companion.ORIGINAL_JSON
import com.lorrafen.billing.entity.PurchaseSerializer.Companion.SIGNATURE
import java.lang.reflect.Type

/** Stores a history purchase as its purchase JSON, signature and mark, and reads it back. */
class PurchaseInfoSerializer : JsonSerializer<PurchaseInfo>, JsonDeserializer<PurchaseInfo> {

    override fun serialize(src: PurchaseInfo, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty(ORIGINAL_JSON, src.originalJson)
            addProperty(SIGNATURE, src.signature)
            addProperty(MARKED, src.isMarked)
        }

    /**
     * A missing isMarked key reads as false. So an object written by PurchaseSerializer, such as
     * {originalJson, signature}, comes back as an unmarked PurchaseInfo. Unreadable purchase JSON
     * throws from the PurchaseInfo constructor.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PurchaseInfo {
        val jsonObject = json.asJsonObject
        return PurchaseInfo(
            jsonObject.get(ORIGINAL_JSON).asString,
            jsonObject.get(SIGNATURE).asString,
            jsonObject.get(MARKED)?.asBoolean ?: false,
        )
    }

    private companion object {
        const val MARKED = "isMarked"
    }
}
