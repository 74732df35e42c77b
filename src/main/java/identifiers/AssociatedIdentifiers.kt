package identifiers

/** The identifiers that an indication's host map is made for. */
interface AssociatedIdentifiers
