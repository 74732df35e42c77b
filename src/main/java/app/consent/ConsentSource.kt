package app.consent

/** Gives the current state of one consent. */
interface ConsentSource<T> {
    fun state(): T
}
