package payload

import com.google.gson.JsonObject

/** Adds its part to the JSON body of a request. */
interface PayloadWriter {
    fun writeTo(payload: JsonObject)
}
