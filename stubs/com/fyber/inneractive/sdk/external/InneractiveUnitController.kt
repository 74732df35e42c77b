// Stand-in for com.fyber.inneractive.sdk.external.InneractiveUnitController.
package com.fyber.inneractive.sdk.external

interface InneractiveUnitController {
    interface EventsListener

    class AdDisplayError(message: String) : Exception(message)
}
