package app.analytics6

import app.typeface.adapter.ConfigTypeAdapter
import com.google.gson.JsonObject
import com.moloco.sdk.internal.publisher.v_2
import text.StringUtils
import java.io.BufferedReader
import java.io.FileReader

public class CacheFileReader(private val store: EventCacheStore) {
    public fun read(): ListenerRegistry? {
        // Any failure returns null instead of throwing, including a missing file, malformed JSON,
        // or a missing or wrong-typed field.
        return try {
            BufferedReader(FileReader(store.cacheFile.value)).use { reader ->
                val json = ConfigTypeAdapter.parseJsonElement(
                    StringUtils.trim(v_2.x0(reader)).toString()
                ).asJsonObject
                // The cast throws if "data" is absent or not an object, and the catch turns that
                // into null.
                val bundle = json.members["data"] as JsonObject

                ListenerRegistry(
                    name = json.m("name").asString,
                    timestamp = json.m("timestamp").asLong,
                    data = store.toBundle(bundle)
                )
            }
        } catch (e: Exception) {
            null
        }
    }
}
