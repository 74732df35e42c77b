/*
 * Holds a read-only set of text style values with value equality: a name, a feature list, a
 * weight, font family and size, decoration, line height, letter spacing, font style and synthesis
 * flags, two offsets, a blur radius and a spacing. equals and hashCode both cover all fourteen
 * fields, so instances can act as map keys. Font style and synthesis are compared through
 * comparers but hashed as plain ints.
 */
package app.ui.text

import app.ui.style.FontStyleComparer
import app.ui.style.FontSynthesisComparer
import app.ui.style.SpanStyleValue
import app.util.HashUtils
import app.util.floats.ArrayUtils
import app.util.AppUtils

class TextStyleParams : TextStyleBase {
    val name: String
    /**
     * The list passed in is stored as given. If that list is mutable and changes after
     * construction, both equals and hashCode change with it.
     */
    val features: List<*>
    val weight: Int
    val fontFamily: SpanStyleValue?
    val fontSize: Float
    val decoration: SpanStyleValue?
    val lineHeight: Float
    val letterSpacing: Float
    /**
     * fontStyle and fontSynthesis are plain ints, but equals compares them through
     * FontStyleComparer and FontSynthesisComparer rather than with ==.
     */
    val fontStyle: Int
    val fontSynthesis: Int
    val offsetX: Float
    val offsetY: Float
    val blurRadius: Float
    val spacing: Float

    constructor(name: String, list: List<*>, weight: Int, fontFamily: SpanStyleValue?, fontSize: Float, decoration: SpanStyleValue?, lineHeight: Float, letterSpacing: Float, fontStyle: Int, fontSynthesis: Int, offsetX: Float, offsetY: Float, blurRadius: Float, spacing: Float) {
        this.name = name
        this.features = list
        this.weight = weight
        this.fontFamily = fontFamily
        this.fontSize = fontSize
        this.decoration = decoration
        this.lineHeight = lineHeight
        this.letterSpacing = letterSpacing
        this.fontStyle = fontStyle
        this.fontSynthesis = fontSynthesis
        this.offsetX = offsetX
        this.offsetY = offsetY
        this.blurRadius = blurRadius
        this.spacing = spacing
    }

    /**
     * Null or any object whose class is not exactly TextStyleParams gives false. Fields are
     * compared in a fixed order, and the first mismatch decides the result. The Float fields use
     * IEEE comparison, so a NaN field only matches through the identity check above.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        var result = false
        if (other != null) {
            val thisClass = other.javaClass
            if (TextStyleParams::class.java == thisClass) {
                val params = other as TextStyleParams
                if (this.name != params.name) {
                    result = false
                } else if (this.fontFamily != params.fontFamily) {
                    result = false
                } else if (this.fontSize != params.fontSize) {
                    result = false
                } else if (this.decoration != params.decoration) {
                    result = false
                } else if (this.lineHeight != params.lineHeight) {
                    result = false
                } else if (this.letterSpacing != params.letterSpacing) {
                    result = false
                } else if (!FontStyleComparer.areEqual(this.fontStyle, params.fontStyle)) {
                    result = false
                } else if (!FontSynthesisComparer.areEqual(this.fontSynthesis, params.fontSynthesis)) {
                    result = false
                } else if (this.offsetX != params.offsetX) {
                    result = false
                } else if (this.offsetY != params.offsetY) {
                    result = false
                } else if (this.spacing != params.spacing) {
                    result = false
                } else if (this.blurRadius != params.blurRadius) {
                    result = false
                } else if (this.weight != params.weight) {
                    result = false
                } else if (this.features != params.features) {
                    result = false
                } else {
                    result = true
                }
            }
        }
        return result
    }

    /**
     * Each step multiplies by 31 before the next field is added, except weight, which is added at
     * the very end with no further multiply. A null fontFamily or decoration adds 0, so a running
     * value r simply becomes r * 31.
     */
    override fun hashCode(): Int {
        var result = this.name.hashCode() * 31
        result = AppUtils.combineHash(this.features, result, 31)
        val hash = this.fontFamily
        result = (result + (hash?.hashCode() ?: 0)) * 31
        result = ArrayUtils.multiplyAddFloat(this.fontSize, result, 31)
        result = (result + (this.decoration?.hashCode() ?: 0)) * 31
        result = ArrayUtils.multiplyAddFloat(this.lineHeight, result, 31)
        result = ArrayUtils.multiplyAddFloat(this.letterSpacing, result, 31)
        result = HashUtils.hashInt(this.fontStyle, result, 31)
        result = HashUtils.hashInt(this.fontSynthesis, result, 31)
        result = ArrayUtils.multiplyAddFloat(this.offsetX, result, 31)
        result = ArrayUtils.multiplyAddFloat(this.offsetY, result, 31)
        result = ArrayUtils.multiplyAddFloat(this.blurRadius, result, 31)
        result = ArrayUtils.multiplyAddFloat(this.spacing, result, 31)
        return Integer.hashCode(this.weight) + result
    }
}
