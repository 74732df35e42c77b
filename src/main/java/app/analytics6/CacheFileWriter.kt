/*
 * Serialises one BidInfo event to the store's cache file as JSON with name, timestamp and a flat
 * data object, the layout CacheFileReader parses. Every data key is copied as its string value,
 * except reason, which instead holds what c_2.z returns for the constructor's reason code.
 */
package app.analytics6

import app.ads.info.BidInfo
import com.google.gson.JsonObject
import com.mbridge.msdk.util.c_2
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException

public class CacheFileWriter(
    private val event: BidInfo,
    private val store: EventCacheStore,
    private val reason: Int,
) {

    public fun write() {
        val json = JsonObject()
        json.addProperty("name", event.name)
        json.addProperty("timestamp", event.timestamp)

        val data = event.data

        val data2 = JsonObject()
        for (key in data.keySet()) {
            data2.addProperty(
                key,
                if (key == "reason") c_2.z(reason) else data.getString(key)
            )
        }
        json.add("data", data2)

        // FileWriter replaces any earlier file, and IO errors are only printed, so write returns
        // normally either way.
        try {
            BufferedWriter(FileWriter(store.cacheFile.value as File)).use {
                it.write(json.toString())
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
