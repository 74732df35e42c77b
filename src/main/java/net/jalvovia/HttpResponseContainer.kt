/*
 * Pairs an HTTP response object with the type it is expected to have.
 */
package net.jalvovia

import typeinfo.TypeInfo

data class HttpResponseContainer(val expectedType: TypeInfo, val response: Any)
