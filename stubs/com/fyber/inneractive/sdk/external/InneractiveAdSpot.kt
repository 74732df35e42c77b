// Stand-in for com.fyber.inneractive.sdk.external.InneractiveAdSpot: a loaded ad spot and the
// unit controller that shows it.
package com.fyber.inneractive.sdk.external

class InneractiveAdSpot(val spotId: String) {
    var selectedUnitController: InneractiveUnitController? = null
        private set

    fun addUnitController(controller: InneractiveUnitController) {
        selectedUnitController = controller
        (controller as? InneractiveFullscreenUnitController)?.adSpot = this
    }
}
