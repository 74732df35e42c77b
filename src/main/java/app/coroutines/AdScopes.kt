package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The scopes the interstitial controller runs its work in: [controller] on the main thread (load
 * triggers and the mediator block), [dalvaVel] off it (the post-bid auction). A failing job does
 * not cancel the others.
 */
object AdScopes {
    val controller: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val dalvaVel: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
