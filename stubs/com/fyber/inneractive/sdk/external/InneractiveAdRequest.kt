// Stand-in for com.fyber.inneractive.sdk.external.InneractiveAdRequest: a request for one spot id.
package com.fyber.inneractive.sdk.external

class InneractiveAdRequest(val spotId: String)
