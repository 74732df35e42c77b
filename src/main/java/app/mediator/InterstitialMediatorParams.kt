/*
 * Carries the custom floor data used as interstitial mediator parameters.
 */
package app.mediator

import app.floor.CustomFloorData

internal data class InterstitialMediatorParams(
    val customFloor: CustomFloorData
)
