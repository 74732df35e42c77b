package functions

/** A function of two arguments, as the Java code that implements it (coroutine frames) sees it. */
interface BinaryFunction : (Any?, Any?) -> Any?
