package app.serialization

import com.moloco.sdk.internal.publisher.v_2
import hg.F_2
import java.io.IOException
import kotlin.reflect.KType
import okhttp3.ResponseBody
import wg.b_2

/**
 * Converter that deserializes response bodies using a shared Json instance.
 *
 * @param kType the target type of the deserialized body
 */
class JsonResponseConverter(
    private val kType: KType
) : BodyConverter<ResponseBody> {

    @Throws(IOException::class)
    override fun convert(body: ResponseBody?): Any? {
        // A null body yields null; use closes the body even if decoding throws.
        return body?.use {
            val str = it.string() ?: return@use null
            json.a(v_2.C0(b_2.d.b, kType), str)
        }
    }

    companion object {
        /**
         * Built once per class and shared by all converters.
         */
        private val json: b_2 = F_2.g(JsonConfigurator)
    }
}
