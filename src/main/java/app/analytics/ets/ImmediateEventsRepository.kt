package app.analytics.ets

/** Where the immediate sender and the outdated events cleaner find the stored events. */
interface ImmediateEventsRepository
