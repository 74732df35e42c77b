/*
 * Enables Ogury logging at DEBUG for a true flag and ERROR for false; a non-Boolean or null
 * argument fails the cast.
 */
package consent.sdk

import com.ogury.core.OguryLog

object OguryLogLevelSetter : (Any?) -> Unit {
    override fun invoke(isConsentAllowed: Any?) {
        OguryLog.enable(
            if (isConsentAllowed as Boolean) OguryLog.Level.DEBUG else OguryLog.Level.ERROR
        )
    }
}
