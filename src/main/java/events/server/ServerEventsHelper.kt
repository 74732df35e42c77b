package events.server

/** Helps the server events receiver; it keeps no state of its own. */
class ServerEventsHelper
