package consent3

/**
 * The stateless functions of [ConsentManager]'s streams.
 */
object ConsentLambdas {

    /** A LAT change only counts as a change. */
    @JvmField
    val configMapper: (Any?) -> Any = { Unit }

    /** A region change only counts as a change. */
    @JvmField
    val regionMapper: (Any?) -> Any = { Unit }

    /** The step that ends the consent flow. */
    @JvmField
    val stepFilter: (ConsentStep) -> Boolean = { it == ConsentStep.FINISH }

    /** The initial check has passed. */
    @JvmField
    val initialCheckFilter: (Boolean) -> Boolean = { it }

    /** The initial check changed to passed. */
    @JvmField
    val initialCheckChangeFilter: (Boolean) -> Boolean = { it }
}
