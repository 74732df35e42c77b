package app.device2

import java.io.IOException

/** The device has no connection, so no request was made. */
class NoInternetException : IOException("No internet connection")
