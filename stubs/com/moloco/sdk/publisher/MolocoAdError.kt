// Stand-in for com.moloco.sdk.publisher.MolocoAdError: why a Moloco ad failed, for one ad unit.
package com.moloco.sdk.publisher

data class MolocoAdError(val adUnitId: String?, val description: String)
