/*
 * Draws a row of rating stars with Jetpack Compose. a emits i2 star icons through b, filling the
 * first i of them and placing a spacer between neighbours; c and d pass the modifier through Y_2.c
 * with 12 or 15 and then delegate to a. Each function packs per-parameter flags into 3-bit slots
 * of an int and masks them to decide whether its body runs or composeScope.O() is called instead.
 * Afterwards each function stores a RatingRestartLambda or c.d_2, built from its arguments, on the
 * object returned by s() when that object is not null.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import C.D_2;
import C.E_2;
import C.x0_2;

import androidx.compose.ui.platform.L0_2;
import androidx.compose.ui.platform.i0_2;

import com.moloco.sdk.internal.publisher.NativeAdUtilsKt;

import e0.t_2;

import insets.U_2;
import insets.Y_2;

import ui.compose.w_2;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeVastPlayerKt;

public abstract class NativeAdRatingStars {
    /**
     * Tint b passes to w_2.a when its z argument is false.
     */
    public static final long emptyStarColor = androidx.compose.ui.graphics.a_2.c(4292467161L);
    /**
     * Tint used when z is true, that is, for every star whose position is at most i.
     */
    public static final long filledStarColor = androidx.compose.ui.graphics.a_2.c(4294952704L);

    /**
     * i3 holds one 3-bit slot per parameter: bits 0-2 for modifier, 3-5 for i, 6-8 for i2 and 9-11
     * for function0. Bits 0-3 of i4 mark those same parameters as defaulted, and only modifier
     * then receives a substitute, N.l_2.b.
     */
    public static final void a(N.o_2 modifier, int i, int i2, Xf.a_2 function0, C.m_2 composer, int i3, int i4) {
        N.o_2 currentModifier;
        D_2 composeScope = (D_2) composer;
        composeScope.U(1486822776);
        int dirty = i3;
        // A defaulted parameter gets fixed bits in its slot (6, 48, 384 or 3072), so composeScope
        // is not consulted for it.
        if ((i4 & 1) != 0) {
            dirty = i3 | 6;
            currentModifier = modifier;
        } else if ((i3 & 14) == 0) {
            currentModifier = modifier;
            dirty = (composeScope.e(currentModifier) ? 4 : 2) | i3;
        } else {
            currentModifier = modifier;
        }
        if ((i4 & 2) != 0) {
            dirty |= 48;
        } else if ((i3 & 112) == 0) {
            dirty |= composeScope.c(i) ? 32 : 16;
        }
        if ((i4 & 4) != 0) {
            dirty |= 384;
        } else if ((i3 & 896) == 0) {
            dirty |= composeScope.c(i2) ? 256 : 128;
        }
        if ((i4 & 8) != 0) {
            dirty |= 3072;
        } else if ((i3 & 7168) == 0) {
            dirty |= composeScope.e(function0) ? 2048 : 1024;
        }
        if ((dirty & '\u16db') != 1170 || !composeScope.x()) {
            if ((i4 & 1) != 0) {
                currentModifier = N.l_2.b;
            }
            // rowModifier, not currentModifier, is what emptyContent is built from below.
            N.o_2 rowModifier = Ig.b_2.f(currentModifier, function0);
            composeScope.T(693286680);
            t_2 materializedConfiguration = U_2.a(u.g_2.a, N.a_2.l, composeScope);
            composeScope.T(-1323940314);
            w0.b_2 density = (w0.b_2) composeScope.k(i0_2.e);
            w0.i_2 layoutDirection = (w0.i_2) composeScope.k(i0_2.k);
            L0_2 viewConfiguration = (L0_2) composeScope.k(i0_2.p);
            g0.k_2 CONSTRUCTOR = g0.l_2.b;
            J.c_2 emptyContent = NativeAdUtilsKt.contentBlock(rowModifier);
            // The composer's a field must be a C.e_2. Otherwise E_2.y() runs and, if it returns,
            // throw null raises a NullPointerException, so nothing below executes.
            if (!(composeScope.a instanceof C.e_2)) {
                E_2.y();
                throw null;
            }
            composeScope.V();
            if (composeScope.L_3) {
                composeScope.l(CONSTRUCTOR);
            } else {
                composeScope.g0();
            }

            composeScope.x = false;
            // These calls pair the U_2.a result, density and layout direction with the keys
            // g0.l_2.e, d and f before the content block is invoked.
            E_2.J(composeScope, materializedConfiguration, g0.l_2.e);
            E_2.J(composeScope, density, g0.l_2.d);
            E_2.J(composeScope, layoutDirection, g0.l_2.f);
            emptyContent.invoke(t2.b_2.h(composeScope, viewConfiguration, g0.l_2.g, composeScope), composeScope, 0);
            composeScope.T(2058660585);

            composeScope.T(-678309503);

            // Trace with i=3 and i2=5: stars 1-3 get true and stars 4-5 get false, with four
            // Y_2.f(1) spacers between them. An i2 of 0 or less skips the loop and draws no star,
            // while any i >= i2 fills every star.
            int star = 1;
            if (1 <= i2) {
                while (true) {
                    // Stars up to the rating are drawn filled
                    boolean filled = star <= i;
                    // A null modifier with i2 flag 1 makes b substitute N.l_2.b. Passing 0 as b's
                    // i leaves b to compute the z slot itself.
                    b(null, filled, composeScope, 0, 1);
                    // This T call is matched by q(false) in the same iteration, so the pair stays
                    // balanced whether or not the spacer is emitted.
                    composeScope.T(465537831);

                    // No spacer follows the last star, which gives i2 - 1 spacers in total.
                    if (star != i2) {
                        NativeAdUtilsKt.spacer(Y_2.f(1), composeScope);
                    }
                    composeScope.q(false);
                    if (star == i2) {
                        break;
                    }
                    star++;
                }
            }

            kotlin.reflect.jvm.internal.impl.builtins.a_2.r(composeScope, false, false, true, false);
            composeScope.q(false);
        } else {
            composeScope.O();
        }

        // The lambda gets tag 0, where c uses 1 and d uses 2, together with the caller's original
        // i3 and i4 rather than dirty.
        x0_2 endRestartGroup = composeScope.s();
        if(endRestartGroup != null) {
            endRestartGroup.d = new RatingRestartLambda(currentModifier, i, i2, function0, i3, i4, 0);
        }
    }

    /**
     * Draws one star icon labelled "rating star". It is tinted filledStarColor when z is true and
     * emptyStarColor otherwise. Its flag slots match a's first two: bits 0-2 for modifier and 3-5
     * for z.
     */
    public static final void b(N.o_2 modifier, boolean z, C.m_2 composer, int i, int i2) {
        D_2 composeScope = (D_2) composer;
        composeScope.U(-55628371);
        int dirty = i;
        if ((i2 & 1) != 0) {
            dirty |= 6;
        } else if ((i & 14) == 0) {
            dirty |= composeScope.e(modifier) ? 4 : 2;
        }
        if ((i2 & 2) != 0) {
            dirty |= 48;
        } else if ((i & 112) == 0) {
            dirty |= composeScope.f(z) ? 32 : 16;
        }
        // 91 covers bits 0,1,3,4,6 and 18 is 2|16. So with i=0 and both checks false, dirty is 18
        // and the body is skipped when x() returns true.
        if ((dirty & 91) != 18 || !composeScope.x()) {
            if ((i2 & 1) != 0) {
                modifier = N.l_2.b;
            }
            // The flag argument shifts b's modifier bits 0-2 up by six into bits 6-8, the slot of
            // w_2.a's third argument where modifier is passed, and ORs in 56 for bits 3-5.
            w_2.a(
                    NativeVastPlayerKt.painterResource(2131231385, composeScope),
                    "rating star",
                    modifier,
                    z ? filledStarColor : emptyStarColor,
                    composeScope,
                    ((dirty << 6) & 896) | 56,
                    0
            );
        } else {
            composeScope.O();
        }

        x0_2 endRestartGroup = composeScope.s();
        if(endRestartGroup != null) {
            // c.d_2 captures the modifier, which may already have been replaced by N.l_2.b, along
            // with z, i and i2.
            endRestartGroup.d = new c.d_2(modifier, z, i, i2);
        }
    }

    /**
     * Handles its flags the same way as a, but its body only wraps the modifier with Y_2.c(...,
     * 12) and calls a.
     */
    public static final void c(N.o_2 modifier, int i, int i2, Xf.a_2 function0, C.m_2 composer, int i3, int i4) {
        N.o_2 currentModifier;
        D_2 composeScope = (D_2) composer;
        composeScope.U(-703361853);
        int dirty = i3;
        if ((i4 & 1) != 0) {
            dirty |= 6;
            currentModifier = modifier;
        } else if ((i3 & 14) == 0) {
            currentModifier = modifier;
            dirty |= composeScope.e(currentModifier) ? 4 : 2;
        } else {
            currentModifier = modifier;
        }
        if ((i4 & 2) != 0) {
            dirty |= 48;
        } else if ((i3 & 112) == 0) {
            dirty |= composeScope.c(i) ? 32 : 16;
        }
        if ((i4 & 4) != 0) {
            dirty |= 384;
        } else if ((i3 & 896) == 0) {
            dirty |= composeScope.c(i2) ? 256 : 128;
        }
        if ((i4 & 8) != 0) {
            dirty |= 3072;
        } else if ((i3 & 7168) == 0) {
            dirty |= composeScope.e(function0) ? 2048 : 1024;
        }
        if ((dirty & '\u16db') != 1170 || !composeScope.x()) {
            if ((i4 & 1) != 0) {
                currentModifier = N.l_2.b;
            }
            // The modifier slot (bits 0-2) is dropped because a receives the result of Y_2.c, not
            // the caller's modifier. The i, i2 and function0 slots (112, 896, 7168) pass through
            // unchanged, and i4 is 0 because every argument is now supplied.
            a(Y_2.c(currentModifier, 12), i, i2, function0,
                    composeScope,
                    (dirty & 112) | (dirty & 896) | (dirty & 7168),0
            );
        } else {
            composeScope.O();
        }
        x0_2 endRestartGroup = composeScope.s();
        if(endRestartGroup != null) {
            endRestartGroup.d = new RatingRestartLambda(currentModifier, i, i2, function0, i3, i4, 1);
        }
    }

    /**
     * Identical to c apart from passing 15 to Y_2.c, its own key for U, and tag 2 in its restart
     * lambda.
     */
    public static final void d(N.o_2 modifier, int i, int i2, Xf.a_2 function0, C.m_2 composer, int i3, int i4) {
        N.o_2 currentModifier;
        D_2 composeScope = (D_2) composer;
        composeScope.U(-1212391577);
        int dirty = i3;
        if ((i4 & 1) != 0) {
            dirty |= 6;
            currentModifier = modifier;
        } else if ((i3 & 14) == 0) {
            currentModifier = modifier;
            dirty |= composeScope.e(currentModifier) ? 4 : 2;
        } else {
            currentModifier = modifier;
        }
        if ((i4 & 2) != 0) {
            dirty |= 48;
        } else if ((i3 & 112) == 0) {
            dirty |= composeScope.c(i) ? 32 : 16;
        }
        if ((i4 & 4) != 0) {
            dirty |= 384;
        } else if ((i3 & 896) == 0) {
            dirty |= composeScope.c(i2) ? 256 : 128;
        }
        if ((i4 & 8) != 0) {
            dirty |= 3072;
        } else if ((i3 & 7168) == 0) {
            dirty |= composeScope.e(function0) ? 2048 : 1024;
        }
        if ((dirty & '\u16db') != 1170 || !composeScope.x()) {
            if ((i4 & 1) != 0) {
                currentModifier = N.l_2.b;
            }
            a(Y_2.c(currentModifier, 15), i, i2, function0,
                    composeScope,
                    (dirty & 112) | (dirty & 896) | (dirty & 7168),0
            );
        } else {
            composeScope.O();
        }
        x0_2 endRestartGroup = composeScope.s();
        if(endRestartGroup != null) {
            endRestartGroup.d = new RatingRestartLambda(currentModifier, i, i2, function0, i3, i4, 2);
        }
    }
}
