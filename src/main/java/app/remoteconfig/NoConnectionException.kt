package app.remoteconfig

import java.io.IOException

/** Thrown when a config request is asked for while the device has no connection. */
object NoConnectionException : IOException("No connection")
