/*
 * Holds the context, network provider and Gson used to build and send consent requests, and
 * converts a JSONObject into a map.
 */
package ad.flow

import android.content.Context
import com.google.gson.Gson
import network2.NetworkProvider as ConnectionManager
import network2.NetworkManager
import org.json.JSONObject

internal class ConsentApiClient(
    val context: Context,
    connectionManager: NetworkManager,
    val gson: Gson) : ConsentApi {

  val connectionManager: ConnectionManager = connectionManager

  /**
   * Keys keep the JSONObject's iteration order, and nested JSON values are stored as they are, not
   * converted.
   */
  fun jsonToMap(jsonObject: JSONObject): LinkedHashMap<String, Any> {
    val map = LinkedHashMap<String, Any>()
    jsonObject.keys().forEach { key -> map[key] = jsonObject.get(key) }
    return map
  }
}
