/*
 * Supplies exactly one key through provider, which must be assigned before T or l0 runs. l0 throws
 * IllegalStateException for any other key.
 */
package app.holder

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2

internal class SingleModifierLocalProvider : e_2() {
    lateinit var provider: ModifierLocalValue

    override fun T(key: ModifierLocalKey<*>): Boolean {
        return key == provider.key
    }

    override fun l0(key: ProvidableModifierLocalKey<*>): Any? {
        check(key == provider.key)
        return provider.value
    }
}
