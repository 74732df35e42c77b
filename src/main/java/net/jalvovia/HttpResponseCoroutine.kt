/*
 * Suspending extension returning an HttpResponse body as text, read with readTimeoutMs().
 */
package net.jalvovia

import body.readResponseBody

val HttpResponseCoroutine: suspend HttpResponse.() -> String = { readResponseBody(readTimeoutMs()).text() }
