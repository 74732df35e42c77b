package vendors

/**
 * A consent store that also keeps the vendor list's metadata.
 */
interface VendorList
