// Stand-in for Verve HyBid's banner sizes (net.pubnative.lite.sdk.models.AdSize).
package net.pubnative.lite.sdk.models

enum class AdSize(val width: Int, val height: Int) {
    SIZE_320x50(320, 50),
    SIZE_728x90(728, 90),
}
