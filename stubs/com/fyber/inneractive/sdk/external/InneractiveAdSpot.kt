// Stand-in for com.fyber.inneractive.sdk.external.InneractiveAdSpot: an ad spot, the unit
// controller that shows it and its request. A request fills (on the main thread) for any spot id
// that isn't blank and answers NO_FILL for a blank one; a destroyed spot answers nothing.
package com.fyber.inneractive.sdk.external

import android.os.Handler
import android.os.Looper

class InneractiveAdSpot(var spotId: String) {
    var selectedUnitController: InneractiveUnitController? = null
        private set
    private var requestListener: RequestListener? = null
    private var destroyed = false

    interface RequestListener {
        fun onMiterixSuccessfulAdRequest(adSpot: InneractiveAdSpot)

        fun onMiterixFailedAdRequest(adSpot: InneractiveAdSpot, errorCode: InneractiveErrorCode)
    }

    fun addUnitController(controller: InneractiveUnitController) {
        selectedUnitController = controller
        (controller as? InneractiveFullscreenUnitController)?.adSpot = this
        (controller as? InneractiveAdViewUnitController)?.adSpot = this
    }

    fun setRequestListener(listener: RequestListener?) {
        requestListener = listener
    }

    fun requestAd(request: InneractiveAdRequest) {
        spotId = request.spotId
        Handler(Looper.getMainLooper()).post {
            val listener = requestListener
            if (destroyed || listener == null) return@post
            if (spotId.isBlank()) listener.onMiterixFailedAdRequest(this, InneractiveErrorCode.NO_FILL)
            else listener.onMiterixSuccessfulAdRequest(this)
        }
    }

    fun destroy() {
        destroyed = true
        requestListener = null
        (selectedUnitController as? InneractiveFullscreenUnitController)?.destroy()
    }
}
