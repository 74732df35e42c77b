/*
 * Hosts native ad content given as an (o_2, Composer, Int) lambda and exposes it as a plain
 * (Composer, Int) composable. A non-zero variant places a fresh variant-0 instance, built around
 * the same content, inside ContentWrapper.wrap. When that inner instance is composed, its
 * variant-0 branch calls content with a scope from Y_2.a(l_2.b) and flags 6.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import N.l_2
import N.o_2
import androidx.compose.runtime.Composer
import com.moloco.sdk.internal.publisher.ContentWrapper
import hg.F_2
import kotlin.jvm.internal.Lambda
import insets.Y_2

class ProviderContentLambda(
    @JvmField val variant: Int,
    @JvmField val content: (o_2, Composer, Int) -> Unit,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    // Variant 0 renders the content itself; any other variant hosts a variant-0 lambda inside the wrapper.
    fun render(
        composer: Composer,
        key: Int,
    ) {
        when (variant) {
            0 -> {
                // Under mask 11, a key of exactly 2 marks nothing changed and nothing forced. So
                // key 2 skips when the composer allows it, while key 3 sets the forced bit and
                // draws again.
                if ((key and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                content.invoke(Y_2.a(l_2.b), composer, 6)
            }

            else -> {
                // Same skip rule as variant 0, applied before the wrapper is composed.
                if ((key and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // The inner lambda is created on every pass that is not skipped and handed through
                // F_2.N with the same constant each time, so the wrapper always gets content that
                // takes the variant-0 path.
                ContentWrapper.wrap(
                    null,
                    null,
                    null,
                    F_2.N(
                        composer,
                        332649978,
                        ProviderContentLambda(0, content)
                    ),
                    composer,
                    3072,
                    7
                )
            }
        }
    }

    override fun invoke(
        composer: Composer,
        key: Int,
    ) {
        // Only delegates, so render holds all the logic for both variants.
        render(composer, key)
    }
}
