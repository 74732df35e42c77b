package app.ads.render2

import androidx.compose.animation.core.VectorConverter

/** The shared animation values that the render lambdas read. */
object SnapshotLocks {
    /** The Float converter that Compose's float animations use. */
    @JvmField val converter = Float.VectorConverter
}
