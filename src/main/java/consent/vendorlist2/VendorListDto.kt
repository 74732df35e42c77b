/*
 * Gson fills these nullable classes from the vendor list JSON by the key in each @SerializedName,
 * not by the Kotlin property names. The top level keeps purposes, special purposes, features,
 * stacks, data categories and vendors as maps from their numeric id to a nested class. The nested
 * classes refer to one another only through ids in Long lists. Nothing here checks or fills a
 * value, so a missing key stays null.
 */
package consent.vendorlist2

import com.google.gson.annotations.SerializedName

/**
 * The IAB TCF global vendor list as JSON gives it. Every field may be missing; VendorListMapper
 * checks them.
 */
class VendorListDto(
    @SerializedName("gvlSpecificationVersion") val specificationVersion: Int?,
    @SerializedName("vendorListVersion") val version: Int?,
    @SerializedName("purposes") val purposes: Map<Int, Purpose>?,
    @SerializedName("specialPurposes") val specialPurposes: Map<Int, Purpose>?,
    @SerializedName("features") val features: Map<Int, Purpose>?,
    @SerializedName("stacks") val stacks: Map<Int, Stack>?,
    @SerializedName("dataCategories") val dataCategories: Map<Int, DataCategory>?,
    @SerializedName("vendors") val vendors: Map<Int, Vendor>?,
) {

    /**
     * One shape serves the purposes, special purposes and features maps alike.
     */
    class Purpose(
        @SerializedName("id") val id: Long?,
        @SerializedName("name") val name: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("illustrations") val illustrations: List<String>?,
    ) {
        /**
         * Leaves out description and illustrations, so a logged purpose prints only id and name.
         */
        override fun toString(): String = "Purpose(id=$id, name=$name)"
    }

    /**
     * Its purposes list holds ids that look up entries in the top-level purposes map.
     */
    class Stack(
        @SerializedName("id") val id: Long?,
        @SerializedName("name") val name: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("purposes") val purposes: List<Long>?,
    ) {
        override fun toString(): String = "Stack(id=$id, name=$name, purposes=$purposes)"
    }

    class DataCategory(
        @SerializedName("id") val id: Long?,
        @SerializedName("name") val name: String?,
    ) {
        override fun toString(): String = "DataCategory(id=$id, name=$name)"
    }

    /**
     * Its id lists look up entries in the top-level maps; deletedTimestamp stays the raw JSON
     * string, unparsed.
     */
    class Vendor(
        @SerializedName("id") val id: Long?,
        @SerializedName("name") val name: String?,
        @SerializedName("purposes") val purposes: List<Long>?,
        @SerializedName("legIntPurposes") val legIntPurposes: List<Long>?,
        @SerializedName("flexiblePurposes") val flexiblePurposes: List<Long>?,
        @SerializedName("specialPurposes") val specialPurposes: List<Long>?,
        @SerializedName("features") val features: List<Long>?,
        @SerializedName("dataDeclaration") val dataCategories: List<Long>?,
        @SerializedName("dataRetention") val retention: Retention?,
        @SerializedName("urls") val urls: List<Url>?,
        @SerializedName("deletedDate") val deletedTimestamp: String?,
    ) {
        /**
         * Prints only id and name, leaving out the id lists, retention and urls.
         */
        override fun toString(): String = "Vendor(id=$id, name=$name)"
    }

    /**
     * Gson reads only stdRetention from the dataRetention object and skips its other keys.
     */
    class Retention(
        @SerializedName("stdRetention") val value: Long?,
    )

    /**
     * Gson reads only the privacy and legIntClaim keys of each urls entry.
     */
    class Url(
        @SerializedName("privacy") val privacy: String?,
        @SerializedName("legIntClaim") val legIntClaim: String?,
    )
}
