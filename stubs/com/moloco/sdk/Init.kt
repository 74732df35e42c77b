// Stand-in for the Moloco SDK's init messages: the response of its SDK init request.
package com.moloco.sdk

class Init {
    class SDKInitResponse
}
