package consent

/**
 * A consent value that is stored by its number code.
 */
interface ConsentCode
