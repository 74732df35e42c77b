package consent.vendorlist

/**
 * Makes the TCF bit fields of a consent state from a vendor list.
 */
interface VendorListStateFactory
