/*
 * Builds a new LifecycleImpl from each LifecycleDi it is given.
 */
package lifecycle2

import lifecycle2.ActivityTrackerRegistry as Lifecycle

internal object LifecycleDiFactory : Function1<LifecycleDi, Lifecycle> {
    override fun invoke(params: LifecycleDi): Lifecycle = LifecycleImpl(params)
}
