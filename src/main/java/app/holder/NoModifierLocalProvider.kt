/*
 * A provider that supplies no key: T returns false for every key, and l0 throws
 * IllegalStateException.
 */
package app.holder

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2

internal object NoModifierLocalProvider : e_2() {
    override fun T(key: ModifierLocalKey<*>): Boolean {
        return false
    }

    override fun l0(key: ProvidableModifierLocalKey<*>): Any? {
        error("")
    }
}
