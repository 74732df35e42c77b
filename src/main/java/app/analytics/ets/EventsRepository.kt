package app.analytics.ets

/** Where the event registry stores the events it takes. */
interface EventsRepository
