package app.consent2

/**
 * A list row whose details can be shown or hidden; ExpandableViewHolder animates the change.
 */
interface Expandable {
    var isExpanded: Boolean
}
