/*
 * Holds whether a connection is up and its type as text.
 */
package net.ixrino

data class ConnectionInfo(
  val isConnected: Boolean,
  val connectionType: String
)
