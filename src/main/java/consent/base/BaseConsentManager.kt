package consent.base

import consent.BaseConsentStore
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Reads and writes the consent state kept in [store].
 */
abstract class BaseConsentManager(
    val store: BaseConsentStore,
    val clock: Any,
) {

    private val refreshes = PublishSubject.create<Any>()

    /**
     * The state after each change of it, and again on each [refresh]; the current state is not
     * emitted at subscription.
     */
    @JvmField
    val changes: Observable<Any> = store.statePreference().asObservable().skip(1).mergeWith(refreshes)

    open val status: Any
        get() = store.statePreference().get()

    fun updateStatus(newStatus: Any) {
        // When the state last changed, which the consent sync sends with it.
        val holder = store.mediationHolder
        (holder.preferences as prefs.PreferenceModule).sharedPreferences.edit().putLong(holder.prefKey("lastModifiedTimestamp"), System.currentTimeMillis()).apply()
        store.statePreference().set(newStatus)
    }

    /** Tells the listeners of [changes] to read the state again, as when something it depends on changed. */
    fun refresh() {
        refreshes.onNext(status)
    }
}
