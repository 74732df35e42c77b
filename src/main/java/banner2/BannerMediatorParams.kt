/*
 * Holds a custom floor and a placement name with data-class equality.
 */
package banner2

import app.floor.CustomFloorData

data class BannerMediatorParams(
    val customFloor: CustomFloorData,
    val placement: String
)
