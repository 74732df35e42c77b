/*
 * Exception whose two-argument form adds a Content-Type format prefix only when mediaTypeOverride
 * is 1.
 */
package app.ads.dispatch

class ContentTypeException : Exception {

  constructor(input: String, mediaTypeOverride: Int) : super(if (mediaTypeOverride == 1) "Bad Content-Type format: $input" else input)

  constructor(input: String) : super(input)
}
