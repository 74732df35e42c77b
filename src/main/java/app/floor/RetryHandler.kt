package app.floor

/**
 * Marks what moves a format's custom floor between mediator requests (see CustomFloorController).
 */
interface RetryHandler
