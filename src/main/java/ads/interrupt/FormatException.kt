package ads.interrupt

/** An interrupt refused because the bidding loader, which is waited for, has no result yet. */
class FormatException(message: String) : Exception(message)
