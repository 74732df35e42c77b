package app.serverevents

/** The server side events settings of the remote config ("analytics" "server_side_events"). */
data class ServerEventsConfig(val isEnabled: Boolean)
