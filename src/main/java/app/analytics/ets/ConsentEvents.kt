package app.analytics.ets

/** A part of the event server client that follows the analytics consent. */
interface ConsentEvents
