package app.pool

/** An entry that a [RefCounter] can hold as its payload. */
interface Node
