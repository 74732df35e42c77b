/*
 * Lets one adapter object fill many roles (a value decoder and serializer, a scale-factor policy,
 * a collection constructor, a config mapper, a component registrar processor and an enum lookup),
 * with the constructor-chosen kind selecting the branch taken in each method. The kind numbers are
 * read separately by each method, so one kind can pick unrelated branches in different methods,
 * and any kind a method does not list falls to its else branch. decode and serialize are paired:
 * the text one writes for a kind is what the other reads back. The companion holds stateless
 * helpers for typefaces, Firebase lookups, reflection, app-update config and Gson parsing.
 */
package app.typeface.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.Base64
import appupdate.AppUpdateConfig
import consent.applies.ConsentSource
import consent.applies.Region
import easyconsent.ConsentStatus as AdPrivacyState
import bits.ByteArrayValue
import codec.Decoder2
import com.google.firebase.components.ComponentRegistrar
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.Strictness
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import com.google.protobuf.Internal
import com.moloco.sdk.B1_2
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale as ValueConverter
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.moloco.sdk.internal.publisher.v_2
import com.google.firebase.components.Component as ComponentInfo
import com.google.firebase.components.ComponentRegistrarProcessor as ComponentSource
import app.config.dto.ConfigDto
import app.consent9.ConsentState
import com.google.gson.internal.LinkedTreeMap as ConcurrentCollectionFactory
import com.google.gson.internal.ObjectConstructor as ObjectProvider
import com.google.firebase.FirebaseApp as AppRegistry
import core.ValueUtils
import app.session3.CounterValue
import datasharing.DataSharingState
import app.ads.config4.BooleanValue
import flags.FlagPair
import fonts.FontSource
import com.google.gson.internal.Streams as AdHelpers
import app.ads.config4.ConfigMapper
import app.privacy.ConsentStatus
import app.rate.RateConfig
import app.rate.RateConfigImpl
import appupdate.UpdateType
import reflection.ReflectionUtils
import com.google.firebase.sessions.SessionGenerator as SessionIdGenerator
import tracing.TracingComponentFactory
import tracking.TrackingState
import ui.render.TypedValue2
import java.io.IOException
import java.io.StringReader
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import kotlin.math.max
import kotlin.math.min

/**
 * The kind is public and mutable, so changing it after construction changes the branch every later
 * call takes.
 */
open class ConfigTypeAdapter(@JvmField var kind: Int) :
    ComponentSource,
    ObjectProvider<Any>,
    Internal.EnumLiteMap<Internal.EnumLite>,
    ValueConverter,
    TypedValue2,
    ConfigMapper,
    FontSource,
    Decoder2 {

    // Only kind 1 is kept; any other kind falls back to 0.
    constructor(kind: Int, flags: Int) : this(if (kind == 1) 1 else 0)

    /**
     * The source argument is ignored. Kind 24 is not listed by any method, so every method takes
     * its else branch: a Base64 byte record in decode and serialize, a LinkedTreeMap in construct,
     * shrink-only scaling, and the rate config in map.
     */
    constructor(source: Any?) : this(24)

    // The config mapper's rate kind (3, the one the map below leaves to its else branch).
    constructor() : this(3)

    /**
     * Kinds 1 to 7 parse the text as an int code and return the first enum constant with that
     * code. Text that is not an integer gives a null code, which matches nothing, so the call
     * returns the UNKNOWN fallback (MANUAL for kind 7). Kind 0 throws NumberFormatException on
     * non-numeric text.
     */
    override fun decode(value: String): Any {
        when (kind) {
            0 -> return value.toDouble()
            1 -> {
                val code = value.toIntOrNull()
                return ConsentStatus.values().firstOrNull { code != null && it.code == code }
                    ?: ConsentStatus.UNKNOWN
            }
            2 -> {
                val code = value.toIntOrNull()
                return TrackingState.values().firstOrNull { code != null && it.code == code }
                    ?: TrackingState.UNKNOWN
            }
            3 -> {
                val code = value.toIntOrNull()
                return AdPrivacyState.values().firstOrNull { code != null && it.code == code }
                    ?: AdPrivacyState.UNKNOWN
            }
            4 -> {
                val code = value.toIntOrNull()
                return DataSharingState.values().firstOrNull { code != null && it.code == code }
                    ?: DataSharingState.UNKNOWN
            }
            5 -> {
                val code = value.toIntOrNull()
                return ConsentState.values().firstOrNull { code != null && it.code == code }
                    ?: ConsentState.UNKNOWN
            }
            6 -> {
                val code = value.toIntOrNull()
                return Region.values().firstOrNull { code != null && it.code == code }
                    ?: Region.UNKNOWN
            }
            7 -> {
                val code = value.toIntOrNull()
                return ConsentSource.values().firstOrNull { code != null && it.code == code }
                    ?: ConsentSource.MANUAL
            }
            else -> {
                // The first four bytes hold a big-endian int prefix, the rest is the payload.
                val rawByteArray = Base64.decode(value, Base64.NO_WRAP)
                // Decoded input shorter than four bytes makes copyOfRange throw, so this branch
                // needs at least a full header.
                val header = rawByteArray.copyOfRange(0, 4)
                val high = ((header[0].toInt() and 0xff) shl 24) or ((header[1].toInt() and 0xff) shl 16)
                // Masking with 0xff stops sign extension of negative bytes. For example, bytes 00
                // 00 01 02 give (1 shl 8) or 2 = 258. The order of the or terms does not matter.
                val prefix = ((header[2].toInt() and 0xff) shl 8) or high or (header[3].toInt() and 0xff)
                val data = rawByteArray.copyOfRange(4, rawByteArray.size)
                return ByteArrayValue(prefix, data)
            }
        }
    }

    /**
     * Every branch returns the same factor for both axes, so the aspect ratio is kept. A zero
     * source side gives an infinite or NaN float rather than an exception.
     */
    override fun computeScaleFactor(srcSize: Size, dstSize: Size): ScaleFactor {
        return when (kind) {
            0 -> {
                // Kind 0 takes the larger ratio so the destination is fully covered. For source
                // 100x50 and destination 200x200 the ratios are 2 and 4, so the scale is 4 and the
                // width overflows.
                val scale = max(
                    dstSize.width / srcSize.width,
                    dstSize.height / srcSize.height
                )
                ScaleFactor(scale, scale)
            }
            4 -> {
                // Kind 4 takes the smaller ratio so the whole source fits. The same sizes give 2.
                val scale = min(
                    dstSize.width / srcSize.width,
                    dstSize.height / srcSize.height
                )
                ScaleFactor(scale, scale)
            }
            else -> {
                // Other kinds only shrink: a source that already fits keeps scale 1. Source
                // 400x100 into 200x200 gives min(0.5, 2) = 0.5.
                if (srcSize.width <= dstSize.width &&
                    srcSize.height <= dstSize.height
                ) {
                    ScaleFactor(1.0f, 1.0f)
                } else {
                    val scale = min(
                        dstSize.width / srcSize.width,
                        dstSize.height / srcSize.height
                    )
                    ScaleFactor(scale, scale)
                }
            }
        }
    }

    /**
     * Each call returns a new empty collection. The TreeSet and TreeMap kinds use natural
     * ordering, so their elements or keys must be mutually Comparable.
     */
    override fun construct(): Any {
        return when (kind) {
            15 -> TreeSet<Any?>()
            16 -> LinkedHashSet<Any?>()
            17 -> ArrayDeque<Any?>()
            18 -> ArrayList<Any?>()
            19 -> ConcurrentSkipListMap<Any?, Any?>()
            20 -> ConcurrentHashMap<Any?, Any?>()
            21 -> TreeMap<Any?, Any?>()
            22 -> LinkedHashMap<Any?, Any?>()
            else -> ConcurrentCollectionFactory<Any?, Any?>(true)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun processRegistrar(registrar: ComponentRegistrar): List<ComponentInfo> {
        val result = ArrayList<ComponentInfo>()
        // Components are returned in registrar order. Only named ones are rebuilt with a
        // TracingComponentFactory in place of their own factory; all other fields are copied as
        // they are, and unnamed components pass through unchanged.
        for (entry in registrar.components as List<ComponentInfo>) {
            var component = entry
            val name = component.name
            if (name != null) {
                val factory = TracingComponentFactory(name, component, 1)
                component = ComponentInfo(
                    name,
                    component.providedInterfaces,
                    component.dependencies,
                    component.instantiation,
                    component.type,
                    factory,
                    component.publishedEvents
                )
            }
            result.add(component)
        }
        return result
    }

    /**
     * Ignores kind. Numbers 0 to 6 map to B1_2 constants, and any other number returns null.
     */
    override fun findValueByNumber(number: Int): Internal.EnumLite? {
        return when (number) {
            0 -> B1_2.UNKNOWN_REGION
            1 -> B1_2.US
            2 -> B1_2.ASIA
            3 -> B1_2.EU
            4 -> B1_2.LOCAL
            5 -> B1_2.UNIT
            6 -> B1_2.INDIA
            else -> null
        }
    }

    /**
     * A null config is allowed in every branch and yields that branch's defaults. Kind 3 and any
     * unlisted kind build the rate config.
     */
    override fun map(config: ConfigDto?): Any {
        when (kind) {
            0 -> {
                val consent = config?.safety
                // A flag is true only when the value equals exactly 1; a missing safety block
                // makes both flags false.
                val primary = consent != null && consent.anrStacktrace?.toInt() == 1
                val secondary = consent != null && consent.trackAnrBackground?.toInt() == 1
                return FlagPair(primary, secondary)
            }
            1 -> {
                val enabled = config?.ads?.interstitial?.isEnabled
                return BooleanValue(ValueUtils.toBoolean(false, enabled))
            }
            2 -> return toAppUpdateConfig(config)
            4 -> {
                val count = config?.core?.timeSessionRelaySec
                // The relay seconds are resolved by ValueUtils.orDefault and then read as an int.
                return CounterValue((ValueUtils.orDefault(count, 0, true, null, 0, 12) as Number).toInt())
            }
            else -> {
                var rateConfig: RateConfig = RateConfig.DEFAULT
                val rate = config?.rate
                // With no rate block the shared DEFAULT is returned. With one, each missing field
                // is filled separately, so a block holding only enabled gets start 1, interval 10,
                // limit 3 and version 1.
                if (rate != null) {
                    rateConfig = RateConfigImpl(
                        ValueUtils.toBoolean(false, rate.enabled),
                        rate.start ?: 1,
                        rate.interval ?: 10,
                        rate.limit ?: 3,
                        rate.version ?: 1,
                        rate.title ?: "Hello",
                        rate.message ?: "Do you like our app?",
                        rate.ok ?: "Yes, Rate it!",
                        rate.cancel ?: "Cancel"
                    )
                }
                return rateConfig
            }
        }
    }

    /**
     * Casts to the type the same kind decodes, so a value of another type throws
     * ClassCastException. Kind 0 writes 5 as "5.0", which decode kind 0 parses back.
     */
    override fun serialize(value: Any): String {
        when (kind) {
            0 -> return (value as Number).toDouble().toString()
            1 -> return (value as ConsentStatus).code.toString()
            2 -> return (value as TrackingState).code.toString()
            3 -> return (value as AdPrivacyState).code.toString()
            4 -> return (value as DataSharingState).code.toString()
            5 -> return (value as ConsentState).code.toString()
            6 -> return (value as Region).code.toString()
            7 -> return (value as ConsentSource).code.toString()
            else -> {
                val record = value as ByteArrayValue
                val prefix = record.size
                // Writes record.size big-endian, and toByte keeps the low eight bits of each
                // shift. Size 258 gives 00 00 01 02, the header decode turns back into 258.
                val header = byteArrayOf(
                    (prefix shr 24).toByte(),
                    (prefix shr 16).toByte(),
                    (prefix shr 8).toByte(),
                    prefix.toByte()
                )
                val rawByteArray = header + record.byteArray
                return Base64.encodeToString(rawByteArray, Base64.NO_WRAP)
            }
        }
    }

    companion object {
        /**
         * Mutable and shared. It starts null, and nothing in this class assigns it.
         */
        @JvmField
        var instance: ConfigTypeAdapter? = null

        @JvmStatic
        fun createTypefaceWithWeight(familyName: String?, weight: FontWeight, style: FontStyle): Typeface {
            // Returns the shared default only when style and weight are both normal and no family
            // name is given. An empty name with another weight still goes on to
            // Typeface.create("", 0).
            if (style == FontStyle.Normal && weight == FontWeight.Normal && familyName.isNullOrEmpty()) {
                return Typeface.DEFAULT
            }
            val base = if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0)
            val italic = style == FontStyle.Italic
            // The base comes from the family name at the plain style (0), and the exact numeric
            // weight and italic flag are applied to it. Bold, for example, passes 700.
            return Typeface.create(base, weight.weight, italic)
        }

        @JvmStatic
        fun createTypefaceWithStyle(familyName: String?, weight: FontWeight, style: FontStyle): Typeface {
            if (style == FontStyle.Normal && weight == FontWeight.Normal && familyName.isNullOrEmpty()) {
                return Typeface.DEFAULT
            }
            // The int style comes from v_2.j0. An empty or null family name uses defaultFromStyle
            // instead of a named family.
            val targetStyle = v_2.j0(weight, style)
            return if (!familyName.isNullOrEmpty()) {
                Typeface.create(familyName, targetStyle)
            } else {
                Typeface.defaultFromStyle(targetStyle)
            }
        }

        @JvmStatic
        fun sessionIdGenerator(): SessionIdGenerator {
            // FirebaseApp.getInstance uses the default app and throws IllegalStateException if it
            // has not been initialized.
            return AppRegistry.getInstance().get(SessionIdGenerator::class.java) as SessionIdGenerator
        }

        @JvmStatic
        fun receiverResource(context: Context): Any? {
            try {
                // Looks up both hidden fields before reading. The mPackageInfo value read from the
                // context is the object whose mReceiverResource field is returned.
                val receiverResourceField = ReflectionUtils.findField("android.app.LoadedApk", "mReceiverResource")
                if (receiverResourceField != null) {
                    val packageInfoField = ReflectionUtils.findField("android.app.ContextImpl", "mPackageInfo")
                    if (packageInfoField != null) {
                        val packageInfo = ReflectionUtils.readField(packageInfoField, true, context)
                        if (packageInfo != null) {
                            return ReflectionUtils.readField(receiverResourceField, true, packageInfo)
                        }
                    }
                }
            } catch (e: Throwable) {
                // Hidden framework fields may be missing; fall through to null.
            }
            return null
        }

        @JvmStatic
        fun toAppUpdateConfig(config: ConfigDto?): AppUpdateConfig {
            // The type resolves to NONE when the appUpdate block or its code is missing, or when
            // the code matches no UpdateType. For example, a code of 99 gives NONE.
            val update = config?.appUpdate
            var type: UpdateType?
            if (update != null) {
                val code = update.updateType
                if (code != null) {
                    val value = code.toInt()
                    // Null means that no candidate matched, so a code that is missing, null or
                    // unknown ends up as NONE.
                    type = null
                    for (candidate in UpdateType.values()) {
                        // The break keeps the first constant carrying the code if several share
                        // it.
                        if (candidate.code == value) {
                            type = candidate
                            break
                        }
                    }
                    if (type == null) {
                        type = UpdateType.NONE
                    }
                } else {
                    type = UpdateType.NONE
                }
            } else {
                type = UpdateType.NONE
            }
            // The show count is resolved through ValueUtils.orDefault even when the appUpdate
            // block is null.
            val count = (ValueUtils.orDefault(update?.updateShowCount, 1, false, null, 1, 14) as Number).toInt()
            return AppUpdateConfig(type, count)
        }

        @JvmStatic
        fun parseReader(reader: JsonReader): JsonElement {
            // The caller's strictness is saved so that finally restores it on success and on every
            // exception. Only LEGACY_STRICT is relaxed to LENIENT, and other settings are left as
            // they are.
            val strictness = reader.strictness
            if (strictness == Strictness.LEGACY_STRICT) {
                reader.strictness = Strictness.LENIENT
            }
            try {
                return AdHelpers.parse(reader)
            } catch (e: StackOverflowError) {
                throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
            } catch (e: OutOfMemoryError) {
                throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
            } finally {
                reader.strictness = strictness
            }
        }

        @JvmStatic
        fun parseJsonElement(json: String): JsonElement {
            val stringReader = StringReader(json)
            try {
                val reader = JsonReader(stringReader)
                val element = parseReader(reader)
                // Rejects trailing content, so "1 2" throws after reading 1. A JsonNull result
                // skips this check.
                if (element !is JsonNull && reader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonSyntaxException("Did not consume the entire document.")
                }
                return element
            } catch (e: MalformedJsonException) {
                throw JsonSyntaxException(e)
            } catch (e: IOException) {
                throw JsonIOException(e)
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }
    }
}
