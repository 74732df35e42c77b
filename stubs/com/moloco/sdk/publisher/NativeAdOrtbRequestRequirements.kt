// Stand-in for com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements: the OpenRTB native request's
// asset requirements (data assets with a length limit, image assets).
package com.moloco.sdk.publisher

object NativeAdOrtbRequestRequirements {
    class Requirements(val assets: List<Asset>) {
        sealed class Asset(val id: Int, val required: Boolean) {
            class Data(id: Int, required: Boolean, val type: Int, val len: Int) : Asset(id, required)

            class Image(id: Int, required: Boolean, val type: Int) : Asset(id, required)
        }
    }
}
