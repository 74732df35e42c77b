/*
 * Runs one fixed branch of emit, picked by the constructor's state value, for every upstream
 * value. Each branch casts the value to the type it expects and then drops it, forwards it
 * unchanged, or forwards a value derived from it. Calls share nothing but the two constructor
 * properties, so each call is independent of the others. Any state with no matching branch,
 * negatives included, falls to the final branch, which casts the value to Activity.
 */
package app.flow.collect

import android.app.Activity
import androidx.compose.ui.geometry.Size as ComposeSize
import androidx.compose.ui.unit.Constraints
import app.abtest2.AbTestConfigImpl
import app.ads.ActivityUtils
import app.session2.Session
import app.session2.SessionBase
import coil.size.Dimension
import coil.size.Size
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector

/**
 * 按 [state] 选择的规则对上游值做过滤或转换，再转发给 [downstream] 的 Flow 收集器。
 */
class StateCollector(
    val downstream: FlowCollector<Any?>,
    val state: Int,
) : FlowCollector<Any?> {
    /**
     * A value of the wrong type for the chosen branch throws ClassCastException at the cast,
     * before anything is emitted. This suspends until downstream.emit returns, and each call emits
     * at most one value.
     */
    override suspend fun emit(value: Any?) {
        when (state) {
            // Only c_2 yields a value downstream. m_2 and l_2 end the flow by throwing their a
            // property, and N_2 fails with IllegalStateException.
            0 -> when (val storeState = value as Y0.M_2) {
                is Y0.m_2 -> throw storeState.a
                is Y0.l_2 -> throw storeState.a
                is Y0.c_2 -> downstream.emit(storeState.a)
                is Y0.N_2 -> error(
                    "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542",
                )
            }
            1 -> {
                val packed = value as ComposeSize
                var size: Size? = null
                // Unspecified maps straight to Size.ORIGINAL. Otherwise both dimensions
                // must be at least 0.5, or nothing is emitted.
                if (packed == ComposeSize.Unspecified) {
                    size = Size.ORIGINAL
                } else if (packed.width >= 0.5 && packed.height >= 0.5) {
                    val widthValue = packed.width
                    val width: Dimension =
                        if (!widthValue.isInfinite() && !widthValue.isNaN()) {
                            // roundToInt rounds to the nearest whole number, so 99.5 becomes 100,
                            // and the 0.5 floor means a width here is never 0.
                            Dimension.Pixels(packed.width.roundToInt())
                        } else {
                            // NaN already fails the 0.5 check above, so only positive infinity
                            // gets here. For example, width Infinity with height 200.4 gives
                            // Size(Undefined, Pixels(200)).
                            Dimension.Undefined
                        }
                    val heightValue = packed.height
                    val height: Dimension =
                        if (!heightValue.isInfinite() && !heightValue.isNaN()) {
                            Dimension.Pixels(packed.height.roundToInt())
                        } else {
                            Dimension.Undefined
                        }
                    size = Size(width, height)
                }
                if (size != null) {
                    downstream.emit(size)
                }
            }
            2 -> {
                val packed = value as Constraints
                var size: Size? = null
                // A zero maximum on either axis drops the value. An unbounded axis has a nonzero
                // Constraints.Infinity maximum, so it passes this check. For example, unbounded
                // width with maxHeight 300 becomes Size(Undefined, Pixels(300)).
                if (packed.maxWidth != 0 && packed.maxHeight != 0) {
                    // Each dimension's flag decides whether its number or Undefined is used.
                    val width: Dimension = if (packed.hasBoundedWidth) {
                        Dimension.Pixels(packed.maxWidth)
                    } else {
                        Dimension.Undefined
                    }
                    val height: Dimension = if (packed.hasBoundedHeight) {
                        Dimension.Pixels(packed.maxHeight)
                    } else {
                        Dimension.Undefined
                    }
                    size = Size(width, height)
                }
                if (size != null) {
                    downstream.emit(size)
                }
            }
            // Only empty strings are filtered out.
            3 -> if ((value as String).length > 0) downstream.emit(value)
            4 -> if (!(value as AbTestConfigImpl).abTests.isEmpty()) downstream.emit(value)
            // The value must be a Session and not just a SessionBase, or the second cast throws.
            5 -> if (((value as SessionBase) as Session).state == 101) downstream.emit(value)
            6 -> if ((value as Number).toInt() == 101) downstream.emit(value)
            7 -> if (!(value as Activity).isFinishing) downstream.emit(value)
            // Only the pair's second element goes downstream, and it may be null.
            8 -> downstream.emit((value as Pair<*, *>).second)
            9 -> {
                val activity = value as Activity
                if (!ActivityUtils.isExcluded(activity) && !activity.isFinishing) downstream.emit(value)
            }
            10 -> if (((value as SessionBase) as Session).state == 101) downstream.emit(value)
            11 -> if ((value as Number).toInt() == 101) downstream.emit(value)
            12 -> if ((value as Number).toInt() == 100) downstream.emit(value)
            13 -> if (ActivityUtils.isExcluded(value as Activity)) downstream.emit(value)
            14 -> if (((value as Pair<*, *>).first as Number).toInt() == 300) downstream.emit(value)
            15 -> {
                val i = (value as Number).toInt()
                // Emits a Boolean for every input and never filters, so 103 gives true and 102
                // gives false.
                downstream.emit(i == 101 || i == 103)
            }
            16 -> downstream.emit((value as Number).toInt() == 101)
            17 -> if (value as Boolean) downstream.emit(value)
            // Converts the pair's first element to Int and forwards that, discarding the second.
            18 -> downstream.emit(((value as Pair<*, *>).first as Number).toInt())
            19 -> if ((value as Number).toInt() == 104) downstream.emit(value)
            20 -> if (value as Boolean) downstream.emit(value)
            21 -> if (value as Boolean) downstream.emit(value)
            22 -> if (value as Boolean) downstream.emit(value)
            23 -> if (value as Boolean) downstream.emit(value)
            24 -> if ((value as Number).toInt() == 101) downstream.emit(value)
            25 -> if (((value as Pair<*, *>).first as Number).toInt() == 102) downstream.emit(value)
            26 -> downstream.emit((value as Pair<*, *>).second)
            // Always emits, mapping excluded activities to 2 and all others to 3.
            27 -> downstream.emit(if (ActivityUtils.isExcluded(value as Activity)) 2 else 3)
            28 -> if (((value as Pair<*, *>).first as Number).toInt() == 102) downstream.emit(value)
            else -> if (!ActivityUtils.isExcluded(value as Activity)) downstream.emit(value)
        }
    }
}
