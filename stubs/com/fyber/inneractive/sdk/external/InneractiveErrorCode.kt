// Stand-in for com.fyber.inneractive.sdk.external.InneractiveErrorCode: why a request failed.
package com.fyber.inneractive.sdk.external

enum class InneractiveErrorCode {
    NO_FILL,
}
