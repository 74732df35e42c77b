/*
 * Value holder that carries one CustomFloorData for rewarded mediator parameters.
 */
package app.rewarded

import app.floor.CustomFloorData

data class RewardedMediatorParams(
    val customFloor: CustomFloorData
)
