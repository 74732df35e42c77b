// Stand-in for the Moloco mediation adapter's load call (com.moloco.sdk.adapter.loadAd): loads the
// ad for its format through the ad's own load.
package com.moloco.sdk.adapter

import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdLoad

fun AdLoad.loadAd(
    context: Any?,
    format: AdFormatType,
    adUnitId: String,
    bidResponse: String?,
    mediation: String,
    version: String,
    listener: AdLoad.Listener,
) = load(bidResponse, listener)
