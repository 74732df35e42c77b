/*
 * Suspends until the owner's mediator job finishes and returns null at once when there is no job.
 */
package app.interstitial2

class StateSuspendCollector(private val owner: InterstitialController) {

    suspend fun collectState(): Unit? {
        owner.mediatorJob ?: return null

        owner.mediatorJob!!.join()

        return Unit
    }


}
