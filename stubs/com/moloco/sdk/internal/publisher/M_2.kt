// Stand-in for the Moloco SDK's (minified) rewarded show listener, as its ads call it.
package com.moloco.sdk.internal.publisher

import com.moloco.sdk.publisher.MolocoAd

interface M_2 {
    fun onRewardedVideoCompleted(molocoAd: MolocoAd)
}
