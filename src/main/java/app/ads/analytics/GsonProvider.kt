/*
 * Supplies a Gson that serializes ControllerAttemptData with ControllerAttemptDataSerializer; each
 * invoke builds a new instance, so callers wrap it in lazy.
 */
package app.ads.analytics

import app.ads.data.ControllerAttemptData
import com.lorrafen.ads.controller.analytics.attempt.data.serializer.ControllerAttemptDataSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlin.jvm.internal.Lambda

object GsonProvider : Lambda<Gson>(0), Function0<Gson> {
    override fun invoke(): Gson {
        return GsonBuilder()
            .registerTypeAdapter(ControllerAttemptData::class.java, ControllerAttemptDataSerializer())
            .create()
    }
}
