package optional

import consent.vendorlist.VendorListData

/** A vendor list that was found, as one value of a stream that may also carry none. */
data class VendorListDataOption(val value: VendorListData)
