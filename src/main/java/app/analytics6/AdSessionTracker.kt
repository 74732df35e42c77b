/*
 * Holds the session's current custom floor and impression id and logs each change when the logger
 * is enabled. refreshCustomFloor casts the retry handler to CustomFloorController and takes its
 * next floor, or the default when disabled. It then counts an attempt on the current id.
 * refreshImpressionId swaps in a new random id.
 */
package app.analytics6

import app.floor.CustomFloorController
import app.floor.CustomFloorData
import app.floor.RetryHandler
import app.ads.impression.ImpressionId
import app.ads.impression.RandomImpressionId
import java.util.logging.Level
import logging.DebugLogger

public class AdSessionTracker(
    public val log: DebugLogger,
    public val customFloor: RetryHandler,
) {
    public var impressionId: ImpressionId = RandomImpressionId()

    public var floor: CustomFloorData = CustomFloorData.DEFAULT

    public fun refreshCustomFloor() {
        // Throws ClassCastException unless the handler really is a CustomFloorController; the
        // smart cast is what lets later lines read config and nextFloor.
        customFloor as CustomFloorController

        val floor2 = if (customFloor.config.enabled) {
            CustomFloorData(customFloor.nextFloor.getValue(), true)
        } else {
            CustomFloorData.DEFAULT
        }

        if (log.enabled) {
            log.logger.log(Level.INFO, "Update custom floor: $floor->$floor2")
        }
        floor = floor2
        // The attempt goes on whichever id is current, so calling refreshImpressionId first
        // charges it to the new id.
        impressionId.incrementAttempts()
    }

    public fun refreshImpressionId() {
        val impressionId2 = RandomImpressionId()
        if (log.enabled) {
            log.logger.log(Level.INFO, "Update ImpressionId: $impressionId->$impressionId2")
        }
        impressionId = impressionId2
    }
}
