/*
 * An error view state whose button the observer disables and hides and whose panel shows its
 * progress indicator. After a successful external launch, openExternalUrl copies its type and
 * message into an ErrorState.
 */
package app.browser

import app.enums.OrdinalHelper
import app.util.AppUtils
import com.mbridge.msdk.util.c_2

class ErrorReloadingState(val errorType: Int, errorMessage: String) : ViewState(
    false,
    true,
    false,
    true
), ConsentSettings {
    override fun getId(): String {
        return errorMessage
    }

    override fun getPriority(): Int {
        return errorType
    }

    override fun toString(): String {
        val sb: StringBuilder = StringBuilder("ErrorReloading(errorType=").append(AppUtils.errorTypeName(errorType))
        sb.append(", errorMessage=").append(errorMessage).append(")")
        return sb.toString()
    }

    val errorMessage: String = errorMessage

    init {
        c_2.p(errorType, "errorType")
    }

    /**
     * Equal states share errorType and therefore its ordinal, which keeps hashCode consistent with
     * equals; for example, ordinal 2 with message hash h gives 62 + h.
     */
    override fun hashCode(): Int {
        return (OrdinalHelper.ordinal(errorType) * 31) + errorMessage.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another ErrorReloadingState can be equal; an ErrorState with the same fields is
        // not.
        if (other !is ErrorReloadingState) return false

        if (errorType != other.errorType) return false
        if (errorMessage != other.errorMessage) return false
        return true
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override fun isDebug(): Boolean {
        return true
    }
}
