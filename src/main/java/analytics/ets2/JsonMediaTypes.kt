package analytics.ets2

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/** The media type of the JSON request bodies. */
object JsonMediaTypes {
    val JSON: MediaType = "application/json; charset=utf-8".toMediaType()
}
