/*
 * Serializable request extension holding two optional advertising identifiers, extending
 * CommonExt.
 */
package request.model

import kotlinx.serialization.Serializable

@Serializable
public data class AndroidAmazonExt constructor(var gaid: String? = null, var amazonAdvertisingId: String? = null) : CommonExt()
