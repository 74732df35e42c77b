/*
 * Parses the store's cache file back into a ListenerRegistry from the name, timestamp and data
 * layout that CacheFileWriter produces, with the store converting data into a Bundle. Any failure
 * returns null instead of throwing, including a missing file, bad JSON or an absent key.
 */
package app.analytics6

import com.google.gson.JsonParser
import com.google.gson.JsonObject
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

public class CacheFileReader(private val store: EventCacheStore) {
    public fun read(): ListenerRegistry? {
        return try {
            BufferedReader(FileReader(store.cacheFile.value as File)).use { reader ->
                val json = JsonParser.parseString(
                    reader.readText().trim()
                ).asJsonObject
                // A missing or non-object data entry makes this cast throw, which the catch below
                // turns into null.
                val bundle = json.get("data") as JsonObject

                ListenerRegistry(
                    name = json.get("name").asString,
                    timestamp = json.get("timestamp").asLong,
                    data = store.toBundle(bundle)
                )
            }
        } catch (e: Exception) {
            null
        }
    }
}
