/*
 * Combines a SpanStyle and a ParagraphStyle into one text style. Callers build it from the two
 * parts directly, or from a short list of common attributes through the internal constructor,
 * which fills every other slot with null or Unspecified. merge layers another style over this one
 * part by part. Equality and hashing look only at the two parts.
 */
package text.spans

import app.core.PlatformTextStyle
import font.FontFamily
import font.FontStyle
import font.FontWeight
import graphics.Color
import style.SolidColor
import style.TextAlign
import style.TextDecoration
import style.UnspecifiedForegroundStyle
import ui.density.TextUnit

class TextStyle(
    val spanStyle: SpanStyle,
    val paragraphStyle: ParagraphStyle,
    platformStyle: PlatformTextStyle?
) {
    constructor(
        spanStyle: SpanStyle,
        paragraphStyle: ParagraphStyle
    ) : this(spanStyle, paragraphStyle, null)

    /**
     * A set color becomes a SolidColor brush. Color.Unspecified maps to
     * UnspecifiedForegroundStyle, so leaving color out keeps the foreground unspecified instead of
     * wrapping Unspecified in a brush. Only textAlign and lineHeight reach the ParagraphStyle, as
     * its first and third positional arguments, and every other slot there is null.
     */
    internal constructor(
        color: Color = Color.Unspecified,
        fontSize: TextUnit = TextUnit.Unspecified,
        fontWeight: FontWeight? = null,
        fontStyle: FontStyle? = null,
        fontFamily: FontFamily? = null,
        letterSpacing: TextUnit = TextUnit.Unspecified,
        textDecoration: TextDecoration? = null,
        textAlign: TextAlign? = null,
        lineHeight: TextUnit = TextUnit.Unspecified,
    ) : this(
        SpanStyle(
            brush = if (color != Color.Unspecified) SolidColor(color) else UnspecifiedForegroundStyle,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            fontSynthesis = null,
            fontFamily = fontFamily,
            fontFeatureSettings = null,
            letterSpacing = letterSpacing,
            baselineShift = null,
            textGeometricTransform = null,
            localeList = null,
            background = Color.Unspecified,
            textDecoration = textDecoration,
            shadow = null,
            drawStyle = null
        ),
        ParagraphStyle(
            textAlign,
            null,
            lineHeight,
            null,
            null,
            null,
            null,
            null
        ),
        null
    )

    /**
     * Returns this same instance when other is null or equals Default, so merging with TextStyle()
     * allocates nothing. Otherwise each part goes through its own merge, whose precedence is set
     * there, and the result carries no platform style.
     */
    fun merge(other: TextStyle?): TextStyle {
        val other = other ?: return this
        return if (other == Default) this
        else TextStyle(
            spanStyle = spanStyle.merge(other.spanStyle),
            paragraphStyle = paragraphStyle.merge(other.paragraphStyle)
        )
    }

    /**
     * Two styles are equal exactly when both their span parts and their paragraph parts are equal.
     * hashCode reads the same two parts, so equal styles hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextStyle) return false

        if (spanStyle != other.spanStyle) return false
        if (paragraphStyle != other.paragraphStyle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = spanStyle.hashCode()
        result = 31 * result + paragraphStyle.hashCode()
        result = 31 * result
        return result
    }

    /**
     * Color, shader and alpha are read from spanStyle.brush. platformStyle and lineHeightStyle are
     * printed as literal null.
     */
    override fun toString(): String {
        return "TextStyle(color=${spanStyle.brush.color}, " +
                "brush=${spanStyle.brush.shader}, alpha=${spanStyle.brush.alpha}, " +
                "fontSize=${spanStyle.fontSize}, " +
                "fontWeight=${spanStyle.fontWeight}, " +
                "fontStyle=${spanStyle.fontStyle}, " +
                "fontSynthesis=${spanStyle.fontSynthesis}, " +
                "fontFamily=${spanStyle.fontFamily}, " +
                "fontFeatureSettings=${spanStyle.fontFeatureSettings}, " +
                "letterSpacing=${spanStyle.letterSpacing}, " +
                "baselineShift=${spanStyle.baselineShift}, " +
                "textGeometricTransform=${spanStyle.textGeometricTransform}, " +
                "localeList=${spanStyle.localeList}, " +
                "background=${spanStyle.background}, " +
                "textDecoration=${spanStyle.textDecoration}, " +
                "shadow=${spanStyle.shadow}, " +
                "drawStyle=${spanStyle.drawStyle}, " +
                "textAlign=${paragraphStyle.textAlign}, " +
                "textDirection=${paragraphStyle.textDirection}, " +
                "lineHeight=${paragraphStyle.lineHeight}, " +
                "textIndent=${paragraphStyle.textIndent}, " +
                "platformStyle=${null}, " +
                "lineHeightStyle=${null}, " +
                "lineBreak=${paragraphStyle.lineBreak}, " +
                "hyphens=${paragraphStyle.hyphens}, " +
                "textMotion=${paragraphStyle.textMotion}" +
                ")"
    }

    companion object {
        /**
         * Built from every default of the internal constructor, so all its attributes are
         * unspecified or null. merge treats any style equal to it as empty.
         */
        val Default = TextStyle()
    }
}
