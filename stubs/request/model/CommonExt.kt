// Stand-in for the Vungle SDK's request-body extension base (com.vungle.ads.internal.model.CommonRequestBody's ext), which request/model/AndroidAmazonExt.kt extends.
package request.model

abstract class CommonExt
