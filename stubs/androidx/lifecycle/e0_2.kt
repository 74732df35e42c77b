// Stand-in for Lifecycle's internal SavedStateHandleSupport (androidx.lifecycle): the view model that
// keeps the saved state handles of a ViewModelStoreOwner, which no served version exposes.
package androidx.lifecycle

object e0_2 {
    /** The owner's saved-state-handles view model, made on first use. */
    @JvmStatic
    fun e(owner: ViewModelStoreOwner): HandlesModel =
        ViewModelProvider(owner, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = HandlesModel() as T
        }).get("androidx.lifecycle.internal.SavedStateHandlesVM", HandlesModel::class.java)

    /** The saved state handles by key. */
    class HandlesModel : ViewModel() {
        val handles: MutableMap<String, SavedStateHandle> = mutableMapOf()
    }
}
