/*
 * A SerializationException that also carries a list of missing field names.
 */
package serialization.core

import kotlinx.serialization.SerializationException as w_2

class MissingFieldsException(
    public val missingFields: List<String>,
    message: String?,
    cause: MissingFieldsException?
) : w_2(message, cause)
