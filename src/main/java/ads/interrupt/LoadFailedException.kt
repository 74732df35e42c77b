package ads.interrupt

/** An interrupt refused because the main loader has no result yet. */
class LoadFailedException(message: String) : Exception(message)
