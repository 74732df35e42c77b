package app.flow.collect

import android.app.Activity
import app.abtest2.AbTestConfigImpl
import app.ads.ActivityUtils
import app.session2.Session
import app.session2.SessionBase
import kotlinx.coroutines.flow.FlowCollector

/**
 * 按 [state] 选择的规则对上游值做过滤或转换，再转发给 [downstream] 的 Flow 收集器。
 */
class StateCollector(
    val downstream: FlowCollector<Any?>,
    val state: Int,
) : FlowCollector<Any?> {
    /**
     * Each state expects one upstream type, so a value of any other type throws ClassCastException
     * instead of being skipped.
     */
    override suspend fun emit(value: Any?) {
        when (state) {
            // The two failure states rethrow their stored exception into the collecting coroutine;
            // only c_2 forwards its data.
            0 -> when (val storeState = value as Y0.M_2) {
                is Y0.m_2 -> throw storeState.a
                is Y0.l_2 -> throw storeState.a
                is Y0.c_2 -> downstream.emit(storeState.a)
                is Y0.N_2 -> error(
                    "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542",
                )
            }
            1 -> {
                val packed = (value as R.f_2).a
                var size: k2.f_2? = null
                // A value equal to R.f_2.c maps straight to k2.f_2.c. Otherwise both dimensions
                // must be at least 0.5, or nothing is emitted.
                if (packed == R.f_2.c) {
                    size = k2.f_2.c
                } else if (R.f_2.d(packed) >= 0.5 && R.f_2.b(packed) >= 0.5) {
                    val widthValue = R.f_2.d(packed)
                    val width: com.moloco.sdk.internal.publisher.v_2 =
                        if (!widthValue.isInfinite() && !widthValue.isNaN()) {
                            k2.a_2(com.moloco.sdk.internal.publisher.v_2.z0(R.f_2.d(packed)))
                        } else {
                            k2.b_2.e
                        }
                    val heightValue = R.f_2.b(packed)
                    val height: com.moloco.sdk.internal.publisher.v_2 =
                        if (!heightValue.isInfinite() && !heightValue.isNaN()) {
                            k2.a_2(com.moloco.sdk.internal.publisher.v_2.z0(R.f_2.b(packed)))
                        } else {
                            k2.b_2.e
                        }
                    size = k2.f_2(width, height)
                }
                if (size != null) {
                    downstream.emit(size)
                }
            }
            2 -> {
                val packed = (value as w0.a_2).a
                var size: k2.f_2? = null
                // A zero in either dimension drops the value entirely.
                if (w0.a_2.h(packed) != 0 && w0.a_2.g(packed) != 0) {
                    // Each dimension's flag decides whether its number or k2.b_2.e is used.
                    val width: com.moloco.sdk.internal.publisher.v_2 = if (w0.a_2.d(packed)) {
                        k2.a_2(w0.a_2.h(packed))
                    } else {
                        k2.b_2.e
                    }
                    val height: com.moloco.sdk.internal.publisher.v_2 = if (w0.a_2.c(packed)) {
                        k2.a_2(w0.a_2.g(packed))
                    } else {
                        k2.b_2.e
                    }
                    size = k2.f_2(width, height)
                }
                if (size != null) {
                    downstream.emit(size)
                }
            }
            // Empty strings are dropped.
            3 -> if ((value as String).length > 0) downstream.emit(value)
            4 -> if (!(value as AbTestConfigImpl).abTests.isEmpty()) downstream.emit(value)
            5 -> if (((value as SessionBase) as Session).state == 101) downstream.emit(value)
            6 -> if ((value as Number).toInt() == 101) downstream.emit(value)
            7 -> if (!(value as Activity).isFinishing) downstream.emit(value)
            8 -> downstream.emit((value as Mf.j_2).c)
            9 -> {
                val activity = value as Activity
                // Unlike the fallback branch, this also drops finishing activities.
                if (!ActivityUtils.isExcluded(activity) && !activity.isFinishing) downstream.emit(value)
            }
            10 -> if (((value as SessionBase) as Session).state == 101) downstream.emit(value)
            11 -> if ((value as Number).toInt() == 101) downstream.emit(value)
            12 -> if ((value as Number).toInt() == 100) downstream.emit(value)
            13 -> if (ActivityUtils.isExcluded(value as Activity)) downstream.emit(value)
            14 -> if (((value as Mf.j_2).b as Number).toInt() == 300) downstream.emit(value)
            15 -> {
                val i = (value as Number).toInt()
                // Always emits a Boolean, true only for 101 or 103, so downstream also sees false.
                downstream.emit(i == 101 || i == 103)
            }
            // Always emits, true only for 101.
            16 -> downstream.emit((value as Number).toInt() == 101)
            17 -> if (value as Boolean) downstream.emit(value)
            18 -> downstream.emit(((value as Mf.j_2).b as Number).toInt())
            19 -> if ((value as Number).toInt() == 104) downstream.emit(value)
            // States 17 and 20 to 23 forward only true.
            20 -> if (value as Boolean) downstream.emit(value)
            21 -> if (value as Boolean) downstream.emit(value)
            22 -> if (value as Boolean) downstream.emit(value)
            23 -> if (value as Boolean) downstream.emit(value)
            24 -> if ((value as Number).toInt() == 101) downstream.emit(value)
            25 -> if (((value as Mf.j_2).b as Number).toInt() == 102) downstream.emit(value)
            26 -> downstream.emit((value as Mf.j_2).c)
            // Always emits: 2 for an excluded activity, 3 for any other.
            27 -> downstream.emit(if (ActivityUtils.isExcluded(value as Activity)) 2 else 3)
            28 -> if (((value as Mf.j_2).b as Number).toInt() == 102) downstream.emit(value)
            else -> if (!ActivityUtils.isExcluded(value as Activity)) downstream.emit(value)
        }
    }
}
