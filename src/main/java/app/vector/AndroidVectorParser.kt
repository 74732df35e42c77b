/*
 * Reads float and int attributes from a vector resource's TypedArrays. It ORs each array's
 * changing-configuration flags into config, so after a parse config is the union of every flag set
 * seen. The reads check the XML parser for the attribute by name before trusting the array.
 */
package app.vector

import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser
import androidx.core.content.res.TypedArrayUtils as h_2

/**
 * Reads vector attributes and accumulates the changing configurations of the typed arrays it reads.
 */
internal class AndroidVectorParser(xmlParser: XmlResourceParser) {

    val xmlParser: XmlPullParser = xmlParser

    /**
     * Only grows: bits are ORed in and never cleared.
     */
    var config: kotlin.Int = 0
        private set


    fun readFloat(a: TypedArray, attr: String, index: kotlin.Int, default: Float): Float {
        // Falls back to the default when the attribute is absent from the XML
        val defaultVal = if (h_2.hasAttribute(xmlParser, attr)) {
            a.getFloat(index, default)
        } else {
            default
        }
        // Flags are merged even when the default is returned, because the array was still read.
        addChangingConfigurations(a.changingConfigurations)
        return defaultVal
    }

    fun readInt(a: TypedArray, attr: String, index: kotlin.Int, default: Int): Int {
        // Falls back to the default when the attribute is absent from the XML
        val defaultVal = if (h_2.hasAttribute(xmlParser, attr)) {
            a.getInt(index, default)
        } else {
            default
        }
        addChangingConfigurations(a.changingConfigurations)
        return defaultVal
    }

    /**
     * Each array obtained here adds its flags at once, before any attribute is read from it.
     */
    fun obtainAttributes2(
        res: Resources,
        theme: Resources.Theme?,
        set: AttributeSet,
        attrs: IntArray
    ): TypedArray {
        val result: TypedArray = h_2.obtainAttributes(res, theme, set, attrs)
        addChangingConfigurations(result.changingConfigurations)
        return result
    }


    fun addChangingConfigurations(configs: Int) {
        // For example, config 0x1 with configs 0x4 gives 0x5. Merging the same flags twice leaves
        // config unchanged.
        config = config or configs
    }

    /**
     * config is part of equality, so two parsers over the same XML parser compare unequal once
     * their reads have merged different flags. hashCode also changes as bits are added.
     */
    override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false
        if (xmlParser != other.xmlParser) return false
        if (config != other.config) return false
        return true
    }

    override fun hashCode(): kotlin.Int {
        var result = xmlParser.hashCode()
        result = 31 * result + config.hashCode()
        return result
    }

    override fun toString(): kotlin.String {
        return "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"
    }
}
