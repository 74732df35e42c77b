/*
 * Serializable extension carrying optional configExtension (read-only) and signals (reassignable)
 * strings.
 */
package request.model

import kotlinx.serialization.Serializable

@Serializable
public data class RequestExt(val configExtension: String? = null, var signals: String? = null)
