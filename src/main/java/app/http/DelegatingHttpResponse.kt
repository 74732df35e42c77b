/*
 * Wraps an existing HTTP response so it reports a different call and body channel, while protocol,
 * version, status, body and headers are read from the wrapped response on every access.
 */
package app.http

import io.ktor.utils.io.n_2
import io.ktor.utils.io.r_2
import net.jalvovia.Headers
import net.jalvovia.HttpStatus
import net.jalvovia.ResponseBody
import net.jalvovia.attributes.Attributes
import net.jalvovia.call.HttpCall
import net.jalvovia.response.HttpResponse
import net.jalvovia.version.HttpVersion

class DelegatingHttpResponse(
    override val call: HttpCall,
    channel: n_2,
    private val origin: HttpResponse,
) : HttpResponse() {
    override val channel: r_2 = channel

    /**
     * Attributes are taken once at construction, so this wrapper shares the origin's attributes
     * object.
     */
    override val attributes: Attributes = origin.attributes

    override val protocol: HttpVersion
        get() = origin.protocol

    override val version: HttpVersion
        get() = origin.version

    override val status: HttpStatus
        get() = origin.status

    override val body: ResponseBody
        get() = origin.body

    override val headers: Headers
        get() = origin.headers
}
