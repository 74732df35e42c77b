/*
 * Parses a vendor-list JSON string into a VendorListDto using the manager's Gson instance;
 * malformed JSON makes the Gson call throw.
 */
package consent.vendorlist

import consent.vendorlist2.VendorListDto

internal class VendorListJsonParser(
    val _refreshVendorList: VendorListManager
) : Function1<String, VendorListDto> {

    override fun invoke(data: String): VendorListDto {
        val json = data
        return _refreshVendorList.gson.fromJson(json, VendorListDto::class.java)
    }
}
