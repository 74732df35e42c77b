/*
 * Supplies a ViewModelStore on demand. Each invoke reads the Lazy owner, creating it on first use,
 * and returns that owner's current viewModelStore.
 */
package app.consent.partners

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

internal class ViewModelStoreProvider(
    private val viewModelProvider: Lazy<ViewModelStoreOwner>,
    val kind: Int,
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return viewModelProvider.value.viewModelStore
    }
}
