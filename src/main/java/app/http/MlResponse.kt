package app.http

/** The outcome of one HTTP call: an answer with a 2xx (or accepted) code, an error code, or a failure. */
sealed class MlResponse

/** An answer the call accepted; [body] is what the call made of it. */
data class MlSuccess(val code: Int, val body: Any?) : MlResponse()

/** An answer with an error code. */
data class MlError(val code: Int, val message: String) : MlResponse()

/** The call failed without an answer. */
data class MlException(val exception: Throwable) : MlResponse()
