package app.mediator.core

/** Marks the controller that owns a format's mediator. */
interface Mediator
