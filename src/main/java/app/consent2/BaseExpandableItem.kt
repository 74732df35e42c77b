package app.consent2

/**
 * One row of the consent lists. viewType picks the row's holder in the adapters; stableId names the
 * row across list updates, so subclasses key it on their data id and not on mutable flags.
 */
abstract class BaseExpandableItem(val viewType: Int) {

    open val stableId: Int
        get() = hashCode()

    /**
     * Rows that are hidden are left out of the published list.
     */
    open val isVisible: Boolean
        get() = true
}
