package app.work

/**
 * Something that hands out work; [app.workactions.WorkAction] wraps it.
 */
interface WorkSource
