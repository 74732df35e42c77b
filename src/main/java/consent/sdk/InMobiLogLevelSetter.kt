/*
 * Maps a Boolean flag to InMobi logging, true selecting DEBUG and false ERROR; any other value,
 * null included, fails the cast.
 */
package consent.sdk

import com.inmobi.sdk.InMobiSdk

object InMobiLogLevelSetter : (Any?) -> Unit{
    override fun invoke(isConsentAllowed: Any?) {
        InMobiSdk.setLogLevel(
            if (isConsentAllowed as Boolean) InMobiSdk.LogLevel.DEBUG else InMobiSdk.LogLevel.ERROR
        )
    }

}
