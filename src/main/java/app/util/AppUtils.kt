/*
 * Collects stateless helpers: lookups that turn 1-based integer codes into names or preference
 * keys, small string builders that append to StringBuilder arguments, map and preference writers,
 * and wrappers around Kotlin's null-check intrinsics. The object stores nothing. Helpers that take
 * a StringBuilder change it in place and often also return its full text, so callers get both the
 * side effect and the result.
 */
package app.util

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import kotlinx.serialization.descriptors.SerialDescriptor
import serialization.DescriptorMatcher
import java.util.HashMap
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.ReflectionFactory

object AppUtils {
    // Checks the value for null under the given parameter name and returns an empty bundle.
    fun createBundle(value: String?, paramName: String): Bundle = Bundle().apply {
        Intrinsics.checkNotNull(value, paramName)
    }

    inline fun ViewGroup.inflateView(
        @LayoutRes layoutId: Int,
        root: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        // Uses only the receiver's context; with a non-null root and attachToRoot true,
        // LayoutInflater returns root rather than the inflated view.
        return LayoutInflater.from(this.context).inflate(layoutId, root, attachToRoot)
    }

    fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        parent.inflateView(layoutId, root, attachToRoot)

    fun <T> getFromEnd(list:MutableList<T>, index:Int):T
    {
        // Counts from the end with 1 as the last element: for a list of size 4, index 1 reads
        // list[3], while index 0 or any index above the size throws IndexOutOfBoundsException.
        return list[list.size-index]
    }

    fun concatWithDouble(part1:String, part2:Double, part3:String, part4:String):String
    {
        // Kotlin renders the Double in its own text form, so ("x=", 2.0, "", ";") gives "x=2.0;".
        return part1+part2+part3+part4
    }

    fun concatWithInt(part1:String, part2:Int, part5:String):String
    {
        return part1+part2+part5
    }

    fun concatWithInts(part1:String, part2:Int, part3:String, part4:Int):String
    {
        // For example ("w=", 3, ",h=", 4) gives "w=3,h=4".
        return part1+part2+part3+part4
    }

    fun orderTypeName(i: Int): String {
        // Codes start at 1; any other value, 0 included, returns the four-letter text "null"
        // rather than a Kotlin null.
        return when (i) {
            1 -> {
                "CONSECUTIVE"
            }
            2 -> {
                "RANDOM"
            }

            else -> {
                "null"
            }
        }
    }

    fun errorTypeName(i: Int): String {
        return when (i) {
            1 -> {
                "CONNECTION_ERROR"
            }
            2 -> {
                "HTTP_ERROR"
            }
            3 -> {
                "SSL_ERROR"
            }
            4 -> {
                "NO_EXTERNAL_APP_FOUND"
            }
            else -> {
                "null"
            }
        }
    }

    fun adFormatName(i: Int): String {
        // Same 1-based scheme; codes 2 and 3 split interstitials into static and video.
        return when (i) {
            1 -> {
                "BANNER"
            }
            2 -> {
                "INTERSTITIAL_STATIC"
            }
            3 -> {
                "INTERSTITIAL_VIDEO"
            }
            4 -> {
                "REWARDED"
            }
            else -> {
                "null"
            }
        }
    }

    fun toIndex(i: Int): Int {
        // Maps 1 to 4 onto themselves; any other value throws NullPointerException, since !! is
        // applied to null.
        return when (i) {
            1 -> {
                1
            }
            2 -> {
                2
            }
            3 -> {
                3
            }
            4 -> {
                4
            }
            else -> null!!
        }
    }

    /**
     * Int arithmetic wraps on overflow; an empty list hashes to 1, so seed 0 and multiplier 31
     * give 31.
     */
    fun combineHash(elems: List<Any?>, seed: Int, multiplier: Int):Int = (elems.hashCode()+seed)*multiplier

    fun getRatePopupKey(i: Int): String {
        // Unlike the name lookups, codes outside 1 to 3 throw NullPointerException instead of
        // returning text.
        return when (i) {
            1 -> {
                "rate_popup_shown_rate"
            }
            2 -> {
                "rate_popup_shown_later"
            }
            3 -> {
                "rate_popup_shown"
            }
            else -> throw NullPointerException()
        }
    }

    fun getAlignmentName(i: Int): String {
        // Numbering differs from getDimensionName: LEFT is 2 here but 4 there, so codes from one
        // lookup must not be passed to the other.
        return when (i) {
            1 -> {
                "NONE"
            }
            2 -> {
                "LEFT"
            }
            3 -> {
                "TOP"
            }
            4 -> {
                "RIGHT"
            }
            5 -> {
                "BOTTOM"
            }
            6 -> {
                "BASELINE"
            }
            7 -> {
                "CENTER"
            }
            8 -> {
                "CENTER_X"
            }
            9 -> {
                "CENTER_Y"
            }
            else -> throw NullPointerException()
        }
    }

    fun getStateName(i: Int): String {
        return when (i) {
            1 -> {
                "IDLE"
            }
            2 -> {
                "QUEUING"
            }
            3 -> {
                "QUEUED"
            }
            4 -> {
                "RUNNING"
            }
            else -> {
                "null"
            }
        }
    }

    fun getDimensionName(i: Int): String {
        return when (i) {
            1 -> {
                "UNKNOWN"
            }
            2 -> {
                "HORIZONTAL_DIMENSION"
            }
            3 -> {
                "VERTICAL_DIMENSION"
            }
            4 -> {
                "LEFT"
            }
            5 -> {
                "RIGHT"
            }
            6 -> {
                "TOP"
            }
            7 -> {
                "BOTTOM"
            }
            8 -> {
                "BASELINE"
            }
            else -> {
                "null"
            }
        }
    }

    fun appendStringChar(builder:StringBuilder, key:String, char:Char):String{
        // Mutates the caller's builder and returns all of its text, not only the two parts
        // appended here.
        builder.append(key)
        builder.append(char)
        return builder.toString()
    }

    /**
     * Appends int to builder, copies builder's whole text onto returnBuilder and hands back a
     * fresh builder seeded with param; builder itself is not cleared, so reusing it repeats the
     * earlier text.
     */
    fun appendAndReset(builder:StringBuilder, int: Int, returnBuilder:StringBuilder, param:String):StringBuilder {
        builder.append(int)
        returnBuilder.append(builder.toString())
        return StringBuilder(param)
    }

    fun newBuilder(key:String, value:String):StringBuilder{
        val builder = StringBuilder()
        builder.append(key)
        builder.append(value)
        return builder
    }

    fun appendTwoStrings(builder:StringBuilder, key:String, value:String):String{
        builder.append(key)
        builder.append(value)
        return builder.toString()
    }

    fun appendFloatChar(builder:StringBuilder, float:Float, char:Char):String{
        // The Float is rendered in Kotlin's form, so 0.5f followed by ')' adds "0.5)".
        builder.append(float)
        builder.append(char)
        return builder.toString()
    }

    fun buildWithInts(name:String, first:Int, middle:String, second:Int, suffix:String):StringBuilder{
        // Returns the builder rather than a string so callers can keep appending; ("Size(", 2,
        // "x", 3, ")") reads "Size(2x3)".
        return StringBuilder(name)
            .append(first)
            .append(middle)
            .append(second)
            .append(suffix)
    }

    fun buildMixed(name:String, value:String, separator:String, amount:Int, suffix:String):StringBuilder{
        return StringBuilder(name)
            .append(value)
            .append(separator)
            .append(amount)
            .append(suffix)
    }

    fun appendIntString(builder:StringBuilder, int: Int, value:String):String{
        builder.append(int)
        builder.append(value)
        return builder.toString()
    }

    fun appendKotlinClassName(reflection:ReflectionFactory, clazz:Class<*>, builder:StringBuilder):String{
        builder.append(reflection.getOrCreateKotlinClass(clazz))
        return builder.toString()
    }

    fun logMessage(cachedTag:String, targetTag:String, logger:Logger, level:Level) {
        // Joins the two tags with no separator, so "Ads" and "Init" are logged as "AdsInit".
        logger.log(level, cachedTag+targetTag)
    }

    fun putTwoEntries(third:Int, map:HashMap<String,Int>, firstKey:String, secondKey:Int, thirdKey:String):Unit{
        // Stores third under firstKey and secondKey under thirdKey; if the two keys are equal, the
        // second put overwrites the first.
        map[firstKey] = third
        map[thirdKey] = secondKey
    }

    fun putEntries(map:HashMap<String, Int?>, firstKey:String, firstValue:Int?, thirdKey:Int, secondKey:String):Unit{
        // A null firstValue is stored as an entry with a null value, which is not the same as a
        // missing key; thirdKey is then put under secondKey and wins if the two keys are equal.
        map[firstKey] = firstValue
        map[secondKey] = thirdKey
    }

    // Checks the receiver and the descriptor for null under the given names, then asks the receiver about the element.
    fun DescriptorMatcher.encodesDescriptor(matcherName: String, descriptor: SerialDescriptor, descriptorName: String, elementDescriptor: SerialDescriptor): Boolean {
        Intrinsics.checkNotNullParameter(this, matcherName)
        Intrinsics.checkNotNullParameter(descriptor, descriptorName)
        return matches(elementDescriptor)
    }

    fun putIntPreference(preferences: SharedPreferences, expression: String, key: String, value: Int){
        val editor = preferences.edit()
        // Throws if edit() returned null, using expression as the message text.
        Intrinsics.checkNotNullExpressionValue(editor, expression)
        editor.putInt(key, value)
        // apply() updates the in-memory values at once and writes to disk in the background
        // without reporting failure.
        editor.apply()
    }
}
