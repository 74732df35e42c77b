/*
 * Reads and writes crash memory data as one flat JSON object holding four RAM fields and two disk
 * fields. Both directions use the same six keys from the companion object. Renaming a constant
 * therefore changes the stored format, and JSON stored under the old key will no longer read.
 */
package com.lorrafen.ads.settings.adapters

import app.memory.DiskInfo
import app.memory.RamInfo
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import crash.memory.CrashMemoryData
import java.lang.reflect.Type

class CrashMemoryDataAdapter : JsonDeserializer<CrashMemoryData>,
    JsonSerializer<CrashMemoryData> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CrashMemoryData {
        val jsonObject = json.asJsonObject

        // Every key must be present: get returns null for a missing key, and the asLong or
        // asBoolean call then throws. RamInfo takes available, total, threshold and isLow in that
        // order.
        val ramInfo = RamInfo(
            jsonObject.get(RAM_AVAILABLE).asLong,
            jsonObject.get(RAM_TOTAL).asLong,
            jsonObject.get(RAM_THRESHOLD).asLong,
            jsonObject.get(RAM_IS_LOW).asBoolean
        )

        val diskInfo = DiskInfo(
            jsonObject.get(DISK_AVAILABLE).asLong,
            jsonObject.get(DISK_TOTAL).asLong
        )

        return CrashMemoryData(ramInfo, diskInfo)
    }

    override fun serialize(
        src: CrashMemoryData,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            val ramInfo = src.ramInfo
            addProperty(RAM_AVAILABLE, ramInfo.available)
            addProperty(RAM_TOTAL, ramInfo.total)
            addProperty(RAM_THRESHOLD, ramInfo.threshold)
            // isLow is wrapped as a boolean primitive so that deserialize can read it back with
            // asBoolean.
            add(RAM_IS_LOW, JsonPrimitive(ramInfo.isLow))

            val diskInfo = src.diskInfo
            addProperty(DISK_AVAILABLE, diskInfo.available)
            addProperty(DISK_TOTAL, diskInfo.total)
        }
    }

    companion object {
        private const val RAM_AVAILABLE = "ram_available"
        private const val RAM_TOTAL = "ram_total"
        private const val RAM_THRESHOLD = "ram_threshold"
        private const val RAM_IS_LOW = "ram_is_low"
        private const val DISK_AVAILABLE = "disk_available"
        private const val DISK_TOTAL = "disk_total"
    }
}
