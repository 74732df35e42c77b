package lifecycle2

import kotlin.jvm.functions.Function1

/**
 * SingletonHolder uses this to build the single LifecycleImpl from its dependencies.
 */
internal object LifecycleDiFactory : Function1<LifecycleDi, Lifecycle> {
    override fun invoke(params: LifecycleDi): Lifecycle = LifecycleImpl(params)
}
