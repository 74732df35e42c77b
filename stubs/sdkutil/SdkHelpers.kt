// Stand-in for the Moloco SDK's request helper that adds its own headers to a request: the SDK
// version, the app key and, when there is one, the mediator.
package sdkutil

import headers.RequestHeaders

object SdkHelpers {
    @JvmStatic
    fun appendHeaders(headers: RequestHeaders, sdkVersion: String, appKey: String, mediator: String?) {
        headers.append("sdk-version", sdkVersion)
        headers.append("app-key", appKey)
        if (mediator != null) headers.append("mediator", mediator)
    }
}
