// Stand-in for the Vungle SDK's CommonRequestBody.RequestParam, the value request/model/RequestParamSerializer.kt reads and writes.
package request.model

data class RequestParam(
    val placements: List<String>? = null,
    val headerBidding: Boolean? = null,
    val adSize: String? = null,
    val adStartTime: Long? = null,
    val appId: String? = null,
    val placementReferenceId: String? = null,
    val user: String? = null,
)
