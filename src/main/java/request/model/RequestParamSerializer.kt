/*
 * Converts RequestParam to and from a structured encoding by hand, using one descriptor of seven
 * optional nullable elements. Both serialize and deserialize address those elements by their
 * index. Writing skips null properties unless the format asks for defaults. Reading collects
 * whichever keys appear and builds RequestParam from them, leaving absent keys null. The serial
 * keys mix styles: headerBidding is written as header_bidding, while adStartTime keeps its
 * property name.
 */
package request.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException as UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

public object RequestParamSerializer : KSerializer<RequestParam> {
    /**
     * Nullable list-of-strings serializer shared by the placements descriptor element and by both
     * directions, so all three stay in step.
     */
    private val stringList = ListSerializer(String.serializer()).nullable

    @ExperimentalSerializationApi
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.vungle.ads.internal.model.CommonRequestBody.RequestParam") {
        element("placements", stringList.descriptor, isOptional = true)
        element("header_bidding", Boolean.serializer().nullable.descriptor, isOptional = true)
        element("ad_size", String.serializer().nullable.descriptor, isOptional = true)
        // The only key left in camelCase, so a format matching names exactly will not accept
        // ad_start_time for it.
        element("adStartTime", Long.serializer().nullable.descriptor, isOptional = true)
        element("app_id", String.serializer().nullable.descriptor, isOptional = true)
        element("placement_reference_id", String.serializer().nullable.descriptor, isOptional = true)
        element("user", String.serializer().nullable.descriptor, isOptional = true)
    }

    @ExperimentalSerializationApi
    override fun serialize(encoder: Encoder, value: RequestParam) {
        encoder.encodeStructure(descriptor) {
            // Each element is written only if it is non-null or the format requests default
            // values. For example, with JSON and encodeDefaults off, RequestParam with placements
            // = listOf("a") and the rest null encodes as {"placements":["a"]}.
            if (shouldEncodeElementDefault(descriptor, 0) || value.placements != null) {
                encodeNullableSerializableElement(descriptor, 0, stringList, value.placements)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.headerBidding != null) {
                encodeNullableSerializableElement(descriptor, 1, Boolean.serializer().nullable, value.headerBidding)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.adSize != null) {
                encodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, value.adSize)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.adStartTime != null) {
                encodeNullableSerializableElement(descriptor, 3, Long.serializer().nullable, value.adStartTime)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.appId != null) {
                encodeNullableSerializableElement(descriptor, 4, String.serializer().nullable, value.appId)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.placementReferenceId != null) {
                encodeNullableSerializableElement(descriptor, 5, String.serializer().nullable, value.placementReferenceId)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.user != null) {
                encodeNullableSerializableElement(descriptor, 6, String.serializer().nullable, value.user)
            }
        }
    }

    @ExperimentalSerializationApi
    override fun deserialize(decoder: Decoder): RequestParam = decoder.decodeStructure(descriptor) {
        // All locals start null, so any key absent from the input yields a null property rather
        // than an error.
        var placements: List<String>? = null
        var headerBidding: Boolean? = null
        var adSize: String? = null
        var adStartTime: Long? = null
        var appId: String? = null
        var placementReferenceId: String? = null
        var user: String? = null
        while (true) {
            // Indices arrive in input order rather than descriptor order until DECODE_DONE. Any
            // other index outside 0 to 6 ends decoding with a SerializationException, imported
            // under the alias UnknownFieldException.
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> placements = decodeNullableSerializableElement(descriptor, 0, stringList, placements)
                1 -> headerBidding = decodeNullableSerializableElement(descriptor, 1, Boolean.serializer().nullable, headerBidding)
                2 -> adSize = decodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, adSize)
                3 -> adStartTime = decodeNullableSerializableElement(descriptor, 3, Long.serializer().nullable, adStartTime)
                4 -> appId = decodeNullableSerializableElement(descriptor, 4, String.serializer().nullable, appId)
                5 -> placementReferenceId = decodeNullableSerializableElement(descriptor, 5, String.serializer().nullable, placementReferenceId)
                6 -> user = decodeNullableSerializableElement(descriptor, 6, String.serializer().nullable, user)
                else -> throw UnknownFieldException("An unknown field for index $index")
            }
        }
        // Arguments are positional, so this relies on RequestParam's constructor declaring
        // placements, headerBidding, adSize, adStartTime, appId, placementReferenceId and user in
        // this order.
        RequestParam(placements, headerBidding, adSize, adStartTime, appId, placementReferenceId, user)
    }
}
