package app.autofill

/** Holds what a view needs to take part in autofill. */
interface AutofillHolder
