/*
 * Sizes and draws a painter inside a layout. Measurement and the four intrinsic queries pass
 * constraints through computeConstraints, which relies on computeScaledSize to fit the painter's
 * intrinsic size using contentScale. Drawing computes the same scaled size for the draw area,
 * shifts the canvas by the alignment result, paints, then shifts back. Whenever painter.h() equals
 * f_2.c, the intrinsic-size logic is skipped and constraints or sizes pass through mostly
 * unchanged. equals and hashCode cover the same five constructor values.
 */
package app.painter.modifier

import N.d_2
import N.g_2
import R.f_2
import S.r_2
import V.c_2
import androidx.compose.ui.platform.u0_2
import com.moloco.sdk.internal.publisher.nativead.i_2
import com.moloco.sdk.internal.publisher.v_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import e0.q_2
import e0.s_2
import e0.u_2
import e0.w_2
import ui.render.K_2
import kotlin.jvm.internal.l_2
import app.ads.render2.J_2
import s0.h_2
import ui.density.a_2

internal class ContentPainterModifier(
    val painter: c_2,
    val alignment: d_2,
    val contentScale: e0.h_2,
    val alpha: Float,
    val colorFilter: r_2?,
) : u0_2(androidx.compose.ui.platform.r_2.z), q_2, P.e_2 {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentPainterModifier) return false

        if (painter != other.painter) return false
        if (alignment != other.alignment) return false
        if (contentScale != other.contentScale) return false
        if (alpha != other.alpha) return false
        if (colorFilter != other.colorFilter) return false

        return true
    }

    /**
     * Combines the same five values that equals compares, with a null colorFilter contributing 0,
     * so equal modifiers always hash alike.
     */
    override fun hashCode(): Int {
        var result = painter.hashCode()
        result = 31 * result + alignment.hashCode()
        result = 31 * result + contentScale.hashCode()
        result = 31 * result + alpha.hashCode()
        result = 31 * result + (colorFilter?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContentPainterModifier(painter=$painter, alignment=$alignment, contentScale=$contentScale, alpha=$alpha, colorFilter=$colorFilter)"
    }

    override fun c(scope: w_2, measurable: s_2, constraints: Long): u_2 {
        // The child is measured against the adjusted constraints rather than the incoming ones, so
        // its size follows the painter and contentScale.
        val placeable = measurable.J(computeConstraints(constraints))

        return w_2.q(scope, placeable.b, placeable.c, J_2(placeable, 8))
    }

    override fun d(scope: w_2, measurable: s_2, width: Int): Int {
        // If the intrinsic size equals f_2.c, the child's answer is returned as is. Otherwise the
        // query goes through computeConstraints, and the larger of the child's value and the
        // rounded scaled dimension wins, so the result never falls below what the child reports.
        return if (painter.h() == f_2.c) {
            measurable.h(width)
        } else {
            measurable.h(a_2.h(computeConstraints(h_2.b(width, 0, 13)))).let {
                maxOf(
                    v_2.z0(f_2.b(computeScaledSize(l_2.f(width.toFloat(), it.toFloat())))),
                    it
                )
            }
        }
    }

    override fun g(contentScope: U.f_2) {
        val drawScope = contentScope as K_2
        // srcSize is the scaled size the painter is drawn at, while dstSize is the whole draw area
        // it is aligned within.
        val srcSize = computeScaledSize(drawScope.b.f())
        val dstSize = drawScope.b.f()

        // Compute the offset to translate the content based on the given alignment
        // and size to draw based on the ContentScale parameter
        val alignedPosition = (alignment as g_2).a(
            e_2.h(
                v_2.z0(f_2.d(srcSize)),
                v_2.z0(f_2.b(srcSize))
            ),
            e_2.h(
                v_2.z0(f_2.d(dstSize)),
                v_2.z0(f_2.b(dstSize))
            ),
            drawScope.layoutDirection
        )
        // The high 32 bits give dx and the low 32 bits give dy. For (5L shl 32) or 7, dx is 5 and
        // dy is 7, and toInt() keeps a negative low half signed.
        val dx = (alignedPosition shr 32).toInt().toFloat()
        val dy = (alignedPosition and 0xFFFFFFFF).toInt().toFloat()
        drawScope.b.c.a.a.a().d(dx, dy)
        painter.g(
            contentScope,
            srcSize,
            alpha,
            colorFilter
        )
        // Undoes the earlier shift by the same dx and dy, so drawing after this point is not
        // offset. It must come after painter.g and pair with the first translation.
        drawScope.b.c.a.a.a().d(-dx, -dy)
        drawScope.b()
    }

    override fun i(scope: w_2, measurable: s_2, height: Int): Int {
        // Follows the same pattern as d with the axes swapped: the given height feeds the query,
        // and the scaled width is compared with the child's answer.
        return if (painter.h() == f_2.c) {
            measurable.F(height)
        } else {
            measurable.F(a_2.g(computeConstraints(h_2.b(0, height, 7)))).let {
                maxOf(
                    v_2.z0(f_2.d(computeScaledSize(l_2.f(it.toFloat(), height.toFloat())))),
                    it
                )
            }
        }
    }

    /**
     * Mirrors i, but asks measurable.H instead of measurable.F.
     */
    override fun a(scope: w_2, measurable: s_2, height: Int): Int {
        return if (painter.h() == f_2.c) {
            measurable.H(height)
        } else {
            measurable.H(a_2.g(computeConstraints(h_2.b(0, height, 7)))).let {
                maxOf(
                    v_2.z0(f_2.d(computeScaledSize(l_2.f(it.toFloat(), height.toFloat())))),
                    it
                )
            }
        }
    }

    /**
     * Mirrors d, but asks measurable.A instead of measurable.h.
     */
    override fun b(scope: w_2, measurable: s_2, width: Int): Int {
        return if (painter.h() == f_2.c) {
            measurable.A(width)
        } else {
            measurable.A(a_2.h(computeConstraints(h_2.b(width, 0, 13)))).let {
                maxOf(
                    v_2.z0(f_2.b(computeScaledSize(l_2.f(width.toFloat(), it.toFloat())))),
                    it
                )
            }
        }
    }

    /**
     * Return the constraints with a scale applied.
     * Used for measure
     */
    fun computeConstraints(constraints: Long): Long {
        val hasFixedWidth = a_2.f(constraints)
        val hasFixedHeight = a_2.e(constraints)

        // If both width and height are fixed, return the constraints as is.
        if (hasFixedWidth && hasFixedHeight) {
            return constraints
        }

        // isBounded needs both a_2.d and a_2.c to hold. In the f_2.c branch below, the constraints
        // change only when this is true.
        val isBounded = a_2.d(constraints) &&
                a_2.c(constraints)

        val intrinsicSize = painter.h()
        // If the intrinsic size is unspecified, the constraints are kept or made fixed.
        if (intrinsicSize == f_2.c) {
            return if (isBounded) {
                // Only return Constraints.fixed if both width and height are bounded.
                a_2.a(
                    constraints,
                    a_2.h(constraints),
                    a_2.g(constraints)
                )
            } else {
                constraints
            }
        }

        // Scale the width and height appropriately based on the given constraints
        // and ContentScale.
        val scaledSize = if (isBounded && (hasFixedWidth || hasFixedHeight)) {
            // Handle case when one dimension is fixed (forced) and the other is a range.
            a_2.h(constraints).toFloat() to a_2.g(constraints).toFloat()
        } else {
            // With no fixed dimension, each intrinsic dimension is used unless it is infinite or
            // NaN. In that case a_2.j or a_2.i of the constraints replaces it, while finite values
            // go through i_2.K with the two matching constraint values.
            val width = f_2.d(intrinsicSize)
            val height = f_2.b(intrinsicSize)
            // When the intrinsics for a dimension is unspecified, we will use the constraint
            // dimension
            val finalWidth = if (width.isInfinite() || width.isNaN()) {
                a_2.j(constraints).toFloat()
            } else {
                i_2.K(width, a_2.j(constraints).toFloat(), a_2.h(constraints).toFloat())
            }

            val finalHeight = if (height.isInfinite() || height.isNaN()) {
                a_2.i(constraints).toFloat()
            } else {
                i_2.K(height, a_2.i(constraints).toFloat(), a_2.g(constraints).toFloat())
            }
            finalWidth to finalHeight
        }.let { (width, height) ->
            computeScaledSize(
                l_2.f(
                    width,
                    height
                )
            )
        }

        // The scaled width and height are rounded with v_2.z0 and combined with the original
        // constraints by h_2.j and h_2.i, then a_2.a applies them to those constraints.
        return a_2.a(
            constraints,
            h_2.j(v_2.z0(f_2.d(scaledSize)), constraints),
            h_2.i(v_2.z0(f_2.b(scaledSize)), constraints)
        )
    }

    /**
     * Computes the size to draw the Painter at: the intrinsic size of the Painter,
     * with unspecified dimensions taken from the given size, scaled by the ContentScale.
     */
    fun computeScaledSize(srcSize: Long): Long {
        // An srcSize for which f_2.e holds returns f_2.b at once, before the painter is consulted.
        if (f_2.e(srcSize)) {
            return f_2.b
        }

        val intrinsicSize = painter.h()
        // For Images with no intrinsic size, we default to the given src size
        if (intrinsicSize == f_2.c) {
            return srcSize
        }

        // Each infinite or NaN intrinsic dimension takes srcSize's value instead. For example, an
        // intrinsic width that is infinite with height 50, against srcSize 200 by 100, gives size
        // 200 by 50 before scaling.
        val intrinsicWidth = intrinsicSize.let {
            if (f_2.d(it).isInfinite() || f_2.d(it).isNaN()) {
                f_2.d(srcSize)
            } else {
                f_2.d(it)
            }
        }

        val intrinsicHeight = intrinsicSize.let {
            if (f_2.b(it).isInfinite() || f_2.b(it).isNaN()) {
                f_2.b(srcSize)
            } else {
                f_2.b(it)
            }
        }

        val size = l_2.f(intrinsicWidth, intrinsicHeight)
        // contentScale.b receives the filled-in size and srcSize, and e_2.R0 combines its result
        // with size to give the size used for measuring or drawing.
        return e_2.R0(size, contentScale.b(size, srcSize))
    }
}
