/*
 * Runs one deferred task after the next layout of the view it is attached to. With
 * METHOD_UPDATE_SCROLL_INDICATORS it refreshes a ConsentRequestFragment's scroll indicators. With
 * any other code it lets a Toolbar's title text auto-size instead of scrolling horizontally.
 */
package app.consent.ui2

import android.os.Build
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.AutoSizeableTextView
import androidx.core.widget.TextViewCompat
import com.google.android.material.internal.ToolbarUtils

/**
 * An implementation of an View.OnLayoutChangeListener that can forward the call to different
 * existing methods in other objects.
 *
 * @property callbackHost [Any] Host class to call methods on
 * @property methodReference [Int] The reference to the method.
 */
class ScrollLayoutChangeListener(
    val callbackHost: Any,
    val methodReference: Int
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int
    ) {
        // Each branch removes the listener before doing its work, so it fires once per
        // registration and layouts caused by that work do not call it again. callbackHost must
        // match the branch, or the cast throws.
        when (methodReference) {
            METHOD_UPDATE_SCROLL_INDICATORS -> {
                view.removeOnLayoutChangeListener(this)
                (callbackHost as ConsentRequestFragment).updateScrollIndicators()
            }
            else -> {
                view.removeOnLayoutChangeListener(this)

                (callbackHost as Toolbar).let { toolbar ->
                    ToolbarUtils.getTitleTextView(toolbar)?.run {
                        setHorizontallyScrolling(false)
                        // Below API 27, auto-sizing is set only when the title view implements
                        // AutoSizeableTextView; otherwise it is left unchanged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                                this,
                                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
                            )
                        } else if (this is AutoSizeableTextView) {
                            setAutoSizeTextTypeWithDefaults(TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val METHOD_UPDATE_SCROLL_INDICATORS = 0
    }
}
