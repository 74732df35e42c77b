// Stand-in for Fyber / DT Exchange's initialization listener and its statuses.
package com.fyber.inneractive.sdk.external

fun interface OnFyberMarketplaceInitializedListener {
    fun onFyberMarketplaceInitialized(status: FyberInitStatus)

    enum class FyberInitStatus { SUCCESSFULLY, FAILED_NO_KITS_DETECTED, FAILED, INVALID_APP_ID }
}
