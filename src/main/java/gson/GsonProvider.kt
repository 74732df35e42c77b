/*
 * Builds a new Gson on every invoke call, with AdProviderData values serialized through
 * AdProviderDataSerializer.
 */
package gson

import app.ads.data.AdProviderData
import com.lorrafen.ads.controller.analytics.attempt.data.serializer.AdProviderDataSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object GsonProvider : Function0<Gson> {
    override fun invoke(): Gson = GsonBuilder()
        .registerTypeAdapter(AdProviderData::class.java, AdProviderDataSerializer())
        .create()
}
