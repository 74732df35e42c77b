package scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The scopes the rewarded load cycle runs in. Both live on the main thread: the mediator block and
 * the state observers run there, and the post-bid block switches away only for the bid request.
 */
object LoaderScopes {
    @JvmField
    val controllerScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmField
    val dalvaVelScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
