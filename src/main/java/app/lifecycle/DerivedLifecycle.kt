package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * A lifecycle of its own that follows [source]'s lifecycle: observers registered on it see the
 * same states, and are removed when the source is destroyed.
 */
class DerivedLifecycle(source: LifecycleOwner) {

    private val owner: LifecycleOwner = object : LifecycleOwner {
        override fun getLifecycle(): Lifecycle = registry
    }

    val registry: LifecycleRegistry = LifecycleRegistry(owner)

    init {
        source.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            registry.handleLifecycleEvent(event)
        })
    }
}

/**
 * The owner of a [DerivedLifecycle], to observe LiveData under it.
 */
class DerivedLifecycleOwner(private val derived: DerivedLifecycle) : LifecycleOwner {
    override fun getLifecycle(): Lifecycle = derived.registry
}
