/*
 * Lifecycle that passes observers and state through to the owner's lifecycle, except that an owner
 * still in INITIALIZED is reported as CREATED. Observers added here get the owner's own, unmapped
 * states.
 */
package lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleAdapter(
    private val owner: LifecycleOwner
) : Lifecycle() {

    override fun getCurrentState(): Lifecycle.State {
        return when (owner.lifecycle.currentState) {
            Lifecycle.State.INITIALIZED -> {
                // INITIALIZED is reported as CREATED.
                Lifecycle.State.CREATED
            }
            else -> {
                owner.lifecycle.currentState
            }
        }
    }

    override fun addObserver(observer: LifecycleObserver) {
        owner.lifecycle.addObserver(observer)
    }

    override fun removeObserver(observer: LifecycleObserver) {
        owner.lifecycle.removeObserver(observer)
    }

}
