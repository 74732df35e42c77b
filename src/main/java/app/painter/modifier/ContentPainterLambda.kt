/*
 * Captures a painter call's arguments so the call can run later. invoke takes a composer and an
 * Int, and forwards every captured value plus the composer to e_2.d.
 */
package app.painter.modifier

import C.m_2
import N.d_2
import N.o_2
import S.r_2
import Xf.l_2
import Xf.p_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import kotlin.jvm.internal.Lambda

internal class ContentPainterLambda(
    val painter: Any?,
    val contentDescription: String?,
    val modifier: o_2,
    val onFailure: l_2<*, *>,
    val onSuccess: l_2<*, *>,
    val alignment: d_2,
    val contentScale: e0.h_2,
    val alpha: Float,
    val colorFilter: r_2?,
    val key: Int,
    val changed: Int,
    val events: Int,
) : Lambda<Unit>(2), p_2<m_2, Int, Unit> {

    override fun invoke(
        composer: m_2,
        p2: Int,
    ) {
        // The second invoke argument is not used, and changed is passed with its lowest bit set,
        // so 6 becomes 7 while 7 stays 7.
        e_2.d(
            painter,
            contentDescription,
            modifier,
            onFailure,
            onSuccess,
            alignment,
            contentScale,
            alpha,
            colorFilter,
            key,
            composer,
            changed or 1,
            events,
        )
    }
}
