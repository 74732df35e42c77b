package app.typeface.adapter

import android.util.Base64
import app.consent9.ConsentState
import app.privacy.ConsentStatus
import bits.ByteArrayValue
import codec.Decoder2
import consent.applies.ConsentSource
import consent.applies.Region
import java.nio.ByteBuffer

/**
 * The stored-value codec of the consent preferences, by kind: 0 a Double, 1 a [ConsentStatus],
 * 5 an e-privacy [ConsentState], 6 a [Region], 7 a [ConsentSource] (enums by their code, an unknown code giving the fallback),
 * 8 a bit field as Base64 of its size (four bytes, big-endian) followed by its bytes.
 */
class ConfigTypeAdapter(@JvmField val kind: Int) : Decoder2 {

    override fun decode(value: String): Any = when (kind) {
        0 -> value.toDouble()
        1 -> ConsentStatus.values().firstOrNull { it.code == value.toIntOrNull() } ?: ConsentStatus.UNKNOWN
        5 -> ConsentState.values().firstOrNull { it.code == value.toIntOrNull() } ?: ConsentState.UNKNOWN
        6 -> Region.values().firstOrNull { it.code == value.toIntOrNull() } ?: Region.UNKNOWN
        7 -> ConsentSource.values().firstOrNull { it.code == value.toIntOrNull() } ?: ConsentSource.MANUAL
        8 -> {
            val raw = Base64.decode(value, Base64.NO_WRAP)
            ByteArrayValue(ByteBuffer.wrap(raw, 0, 4).int, raw.copyOfRange(4, raw.size))
        }
        else -> throw IllegalArgumentException("Unknown value kind $kind")
    }

    override fun serialize(value: Any): String = when (kind) {
        0 -> (value as Number).toDouble().toString()
        1 -> (value as ConsentStatus).code.toString()
        5 -> (value as ConsentState).code.toString()
        6 -> (value as Region).code.toString()
        7 -> (value as ConsentSource).code.toString()
        8 -> {
            val bits = value as ByteArrayValue
            val header = ByteBuffer.allocate(4).putInt(bits.size).array()
            Base64.encodeToString(header + bits.byteArray, Base64.NO_WRAP)
        }
        else -> throw IllegalArgumentException("Unknown value kind $kind")
    }
}
