/*
 * Resolves a square image size whose sides equal the larger of the screen's pixel width and
 * height.
 */
package layout.size

import coil.size.Dimension
import coil.size.Size
import coil.size.SizeResolver as SizeProvider
import android.content.Context
import kotlin.math.max

class ScreenSizeProvider(val context: Context) : SizeProvider {
    override suspend fun size(): Size {
        val screenSize = context
            .resources.displayMetrics.run {
                // For a 1080 by 2400 display this gives 2400, so the result is Size(2400, 2400) in
                // either orientation.
                max(widthPixels, heightPixels)
            }.let(::Dimension).let { size -> Size(size, size) }
        return screenSize
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ScreenSizeProvider && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
