// Stand-in for the Moloco SDK's (minified) bid token request: its config [c], whose [Config.b] is
// the app key the request is sent for.
package com.moloco.sdk.internal.services.bidtoken

class c_2(@JvmField val c: Config) {
    class Config(@JvmField val b: String)
}
