package app.mediator.callbacks

import app.mediator.MediatorController

/**
 * Called on a mediator's state changes. [kind] 1: tells the controller's listeners through
 * [MediatorController.adEvents], which start a new load.
 */
class MediatorStateObserver(private val controller: MediatorController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        controller.adEvents.onNext(Unit)
    }
}
