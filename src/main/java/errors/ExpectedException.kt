package errors

/**
 * An error that the app expects in some setups; the global error handler only logs it, even in
 * a debuggable build.
 */
open class ExpectedException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
