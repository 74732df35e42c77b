package app.common

/** The value that stands for a result that could not be had. */
object FallbackResult
