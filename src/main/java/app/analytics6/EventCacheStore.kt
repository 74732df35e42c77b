/*
 * Keeps the application context and a cacheFile holder whose value the cache reader and writer
 * cast to File, and converts a parsed JSON object into a Bundle of strings.
 */
package app.analytics6

import android.app.Application
import android.content.Context
import android.os.Bundle
import app.tasks.BackgroundAction
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.moloco.sdk.internal.publisher.nativead.i_2

public class EventCacheStore(application: Application) {

    public val context: Context = application

    public val cacheFile = i_2.z0(BackgroundAction(this, 27))


    public fun toBundle(bundle: JsonObject): Bundle {
        val bundle2 = Bundle()
        for ((key, value) in bundle.entrySet()) {
            // JSON nulls become null strings, and asString throws on a nested object, which the
            // reader's catch turns into null.
            bundle2.putString(key, if (value is JsonNull) null else value.asString)
        }
        return bundle2
    }
}
