package mediator

/** Marks a format's mediator that a mediator controller builds and drives. */
interface MediatorContract
