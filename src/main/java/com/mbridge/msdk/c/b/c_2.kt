/*
 * Holds static helpers with no state. Lookup functions map small integer codes to strings or
 * flags; most throw NullPointerException for an unknown code, while A and B return the text
 * "null". Other helpers append to StringBuilder or StringBuffer arguments in place, forward a tag
 * and message to ad_2 or media3 Log, or queue a player event on a ListenerSet.
 */
package com.mbridge.msdk.c.b

import android.widget.RelativeLayout
import com.mbridge.msdk.c.g_2
import com.mbridge.msdk.c.h_2
import com.mbridge.msdk.foundation.same.report.s_2
import com.mbridge.msdk.foundation.tools.ad_2
import com.smaato.sdk.video.vast.parser.ParseError
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.u_2
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.common.util.Log
import kotlin.Unit as H_2
import kotlin.jvm.internal.Intrinsics as m_2
import ui.modifier.ModifierElement

/**
 * Shared helpers: state names, code lookups, string building and logging.
 */
object c_2 {

    /**
     * A returns the four letters "null" for any code outside 1 to 5, not a null reference.
     */
    @JvmStatic
    fun A(state: Int): String = when (state) {
        1 -> "Measuring"
        2 -> "LookaheadMeasuring"
        3 -> "LayingOut"
        4 -> "LookaheadLayingOut"
        5 -> "Idle"
        else -> "null"
    }

    /**
     * Like A, codes other than 1 to 3 yield the text "null" rather than an exception.
     */
    @JvmStatic
    fun B(state: Int): String = when (state) {
        1 -> "InMeasureBlock"
        2 -> "InLayoutBlock"
        3 -> "NotUsed"
        else -> "null"
    }

    /**
     * For example, a(6) returns 400. Codes outside 1 to 10, including 0 and negatives, throw
     * NullPointerException.
     */
    @JvmStatic
    fun a(errorCode: Int): Int = when (errorCode) {
        1 -> 100
        2 -> 300
        3 -> 301
        4 -> 302
        5 -> 303
        6 -> 400
        7 -> 401
        8 -> 403
        9 -> 600
        10 -> 900
        else -> throw NullPointerException()
    }

    /**
     * Only 1 and 2 are accepted; any other value throws before a string is returned.
     */
    @JvmStatic
    fun b(adType: Int): String = if (adType == 1) {
        "inline"
    } else {
        if (adType != 2) {
            throw NullPointerException()
        }
        "interstitial"
    }

    /**
     * Codes 1 to 5 map in order; for example, c(4) is "expanded".
     */
    @JvmStatic
    fun c(state: Int): String = when (state) {
        1 -> "loading"
        2 -> "default"
        3 -> "resized"
        4 -> "expanded"
        5 -> "hidden"
        else -> throw NullPointerException()
    }

    /**
     * True only for 1 and 2, false for 3 and 4, and anything else throws.
     */
    @JvmStatic
    fun d(state: Int): Boolean = when (state) {
        1 -> true
        2 -> true
        3 -> false
        4 -> false
        else -> throw NullPointerException()
    }

    /**
     * True for the odd codes 1 and 3, false for 2 and 4.
     */
    @JvmStatic
    fun e(state: Int): Boolean = when (state) {
        1 -> true
        2 -> false
        3 -> true
        4 -> false
        else -> throw NullPointerException()
    }

    /**
     * Subtracts offset, scales, then adds base: f(5, 1, 2, 10) = (5 - 1) * 2 + 10 = 18.
     */
    @JvmStatic
    fun f(value: Float, offset: Float, scale: Float, base: Float): Float = (value - offset) * scale + base

    @JvmStatic
    fun g(settings: h_2): g_2 = settings.b(com.mbridge.msdk.foundation.controller.c_2.l().k())

    @JvmStatic
    fun h(reason: String): s_2 = s_2.a_2(reason).a()

    /**
     * Mutates the caller's builder. For example, 255 appends "ff", and a negative value appends
     * its two's-complement form, so -1 gives "ffffffff".
     */
    @JvmStatic
    fun i(value: Int, builder: StringBuilder): String {
        builder.append(Integer.toHexString(value))
        return builder.toString()
    }

    /**
     * The Boolean is appended as the text "true" or "false" before the suffix.
     */
    @JvmStatic
    fun j(builder: StringBuilder, flag: Boolean, suffix: String): String {
        builder.append(flag)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun k(prefix: String): StringBuilder = StringBuilder().append(prefix)

    /**
     * Flushes builder plus value plus suffix into buffer and starts a new builder seeded with
     * next. For example, "a=" with 3 and ";" adds "a=3;" to buffer. The old builder keeps the
     * appended text.
     */
    @JvmStatic
    fun l(builder: StringBuilder, value: Int, suffix: String, buffer: StringBuffer, next: String): StringBuilder {
        builder.append(value)
        builder.append(suffix)
        buffer.append(builder.toString())
        return StringBuilder(next)
    }

    @JvmStatic
    fun m(builder: StringBuilder, value: String, suffix: String, buffer: StringBuffer, next: String): StringBuilder {
        builder.append(value)
        builder.append(suffix)
        buffer.append(builder.toString())
        return StringBuilder(next)
    }

    @JvmStatic
    fun n(result: Any?): H_2 {
        Result.success(result).getOrThrow()
        return H_2
    }

    @JvmStatic
    fun o() {
    }

    /**
     * A zero flag throws the NullPointerException of a null non-null parameter.
     */
    @JvmStatic
    fun p(flag: Int, parameterName: String) {
        if (flag == 0) {
            m_2.checkNotNullParameter(null, parameterName)
        }
    }

    @JvmStatic
    fun q(element: ModifierElement) {
        throw ClassCastException()
    }

    @JvmStatic
    fun r(state: SimpleBasePlayer.State, value: Int, listeners: ListenerSet<Player.Listener>, eventFlag: Int) {
        // queueEvent only enqueues, so listeners see the event when the ListenerSet flushes.
        listeners.queueEvent(eventFlag, u_2(state, value))
    }

    /**
     * The rule anchor is the hash of the id from start onward. For example, "x:name" with start 2
     * uses "name".hashCode(). A start past the end throws.
     */
    @JvmStatic
    fun s(id: String, start: Int, params: RelativeLayout.LayoutParams, verb: Int) {
        params.addRule(verb, id.substring(start).hashCode())
    }

    @JvmStatic
    fun t(prefix: String, value: Int, tag: String) {
        // Passes the tag and the concatenated message to ad_2.a.
        ad_2.a(tag, StringBuilder(prefix).append(value).toString())
    }

    @JvmStatic
    fun u(message: String, cause: Exception, name: String, errors: MutableList<ParseError>) {
        // Wraps the message and cause in a new Exception, then records a ParseError built from
        // name.
        errors.add(ParseError.buildFrom(name, Exception(message, cause)))
    }

    @JvmStatic
    fun v(prefix: String, detail: String, tag: String) {
        ad_2.a(tag, StringBuilder(prefix).append(detail).toString())
    }

    @JvmStatic
    fun w(prefix: String, error: Throwable, tag: String) {
        // Uses ad_2.b, and the Throwable appears through its toString.
        ad_2.b(tag, StringBuilder(prefix).append(error).toString())
    }

    @JvmStatic
    fun x(error: Throwable, builder: StringBuilder, tag: String) {
        // A null exception message is appended as the text "null".
        builder.append(error.message)
        ad_2.a(tag, builder.toString())
    }

    @JvmStatic
    fun y(prefix: String, detail: String, tag: String) {
        Log.w(tag, StringBuilder(prefix).append(detail).toString())
    }

    /**
     * For example, z(2) is "BACKGROUND". Codes outside 1 to 3 throw NullPointerException.
     */
    @JvmStatic
    fun z(reason: Int): String = when (reason) {
        1 -> "CLOSE"
        2 -> "BACKGROUND"
        3 -> "BLOCKED"
        else -> throw NullPointerException()
    }
}
