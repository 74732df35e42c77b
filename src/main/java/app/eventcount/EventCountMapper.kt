package app.eventcount

/** Options of the event count store. */
class EventCountMapper
