/*
 * Value type that groups an animation spec, an alignment, a size function and a clip flag; equals
 * and hashCode both use all four fields, so equal instances hash alike.
 */
package app.ads.render2

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.Alignment

class ChangeSize(
    @JvmField val animationSpec: AnimationSpec<*>,
    @JvmField val alignment: Alignment,
    @JvmField val size: Function1<*, *>,
    @JvmField val clip: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChangeSize) {
            return false
        }
        if (alignment != other.alignment) {
            return false
        }
        if (size != other.size) {
            return false
        }
        if (animationSpec != other.animationSpec) {
            return false
        }
        return clip == other.clip
    }

    override fun hashCode(): Int {
        // The hash is ((a*31 + s)*31 + p)*31 + c, where c is 1 when clip is set; with hashes a=1,
        // s=2, p=3 and clip true the steps are 33, 1023, 1026, 31806 and then 31807.
        val alignmentHash = alignment.hashCode() * 31
        val sizeHash = (size.hashCode() + alignmentHash) * 31
        val specHash = (animationSpec.hashCode() + sizeHash) * 31
        val clipHash = if (clip) 1 else 0
        return specHash + clipHash
    }

    override fun toString(): String {
        // Appends the clip flag and the closing parenthesis, then builds the string
        return kotlin.reflect.jvm.internal.impl.builtins.a_2.l(
            StringBuilder("ChangeSize(alignment=").append(alignment)
                .append(", size=").append(size).append(", animationSpec=").append(animationSpec).append(", clip="),
            clip, ')'
        )
    }
}
