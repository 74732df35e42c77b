package viewutil

import android.view.View
import android.view.ViewGroup

/** Detaches the view from its parent, if any: at once, or on the parent's next frame. */
fun View.removeFromParent(immediate: Boolean) {
    val parent = parent as? ViewGroup ?: return
    if (immediate) parent.removeView(this) else parent.post { parent.removeView(this) }
}

/** The same, under the name some banner loaders call. */
object ViewUtils {
    @JvmStatic
    fun removeFromParent(view: View, immediate: Boolean) = view.removeFromParent(immediate)
}
