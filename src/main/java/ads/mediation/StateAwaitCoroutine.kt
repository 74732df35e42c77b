/*
 * Suspends until the current mediator job finishes, or returns at once if there is none.
 */
package ads.mediation

internal suspend fun RewardedLoader.awaitMediatorJob() {
    mediatorJob?.join()
}
