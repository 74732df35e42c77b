package errors

/** The app's manifest gives no Adjust app token. */
class MissingTokenException : Exception("Adjust app token is missing")
