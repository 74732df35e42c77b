package consent.base

import consent.BaseConsentStore

/**
 * Reads and writes the consent state kept in [store].
 */
abstract class BaseConsentManager(
    private val store: BaseConsentStore,
    val clock: Any,
) {

    open val status: Any
        get() = store.statePreference().get()

    fun updateStatus(newStatus: Any) {
        store.statePreference().set(newStatus)
    }
}
