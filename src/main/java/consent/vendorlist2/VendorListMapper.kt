package consent.vendorlist2

import com.lorrafen.consent2.agreement.gdpr.vendorlist.DataCategoryData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent.vendorlist.StackData
import consent.vendorlist.VendorData
import consent.vendorlist.VendorListData
import consentlog.ConsentLogHolder
import consent.vendorlist2.VendorListDto as ConsentSource
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.logging.Level

/**
 * Map [ConsentSource] response to [VendorListData] in memory representation.
 * Throws if the input is broken.
 */
internal class VendorListMapper {

    private val logErrors = false

    fun toVendorList(language: String, dto: ConsentSource): VendorListData {
        // purpose types: 1 = purpose, 2 = special purpose, 3 = feature
        val purposes = dto.purposes.mapPurposes(1)
        val specialPurposes = dto.specialPurposes.mapPurposes(2)
        val features = dto.features.mapPurposes(3)
        val dataCategories = dto.mapDataCategories()
        // A missing version or specification version also fails the whole list, unlike a single
        // bad vendor or stack, which is only dropped.
        val specificationVersion = requireNotNull(dto.specificationVersion) {
            "Vendor list specification must not be null"
        }
        val version = requireNotNull(dto.version) {
            "Vendor list version must not be null"
        }
        // An empty language is rejected even though the message speaks of null.
        require(language.isNotEmpty()) {
            "Vendor list language must not be null"
        }
        // Each vendor is mapped on its own, so one that throws is dropped and the rest are kept. A
        // null vendor map yields an empty list.
        val vendors = dto.vendors
            ?.mapNotNull { (_, vendor) ->
                kotlin.runCatching {
                    vendor.mapToVendor(purposes, specialPurposes, dataCategories, features)
                }
                    .onFailure { error ->
                        if (logErrors) {
                            val debugLogger = ConsentLogHolder.logger
                            val level = Level.WARNING
                            if (debugLogger.enabled) {
                                debugLogger.logger.log(
                                    level,
                                    "[VendorList] mapping failed, vendor skipped, vendorId=${vendor.id}, error=${error.message}"
                                )
                            }
                        }
                    }
                    .getOrNull()
            }.orEmpty()

        // As with vendors, a stack that names an unknown purpose id is dropped rather than failing
        // the list.
        val stacks = dto.stacks
            ?.mapNotNull { (_, stack) ->
                kotlin.runCatching {
                    stack.mapToStack(purposes)
                }
                    .onFailure { error ->
                        if (logErrors) {
                            val debugLogger = ConsentLogHolder.logger
                            val level = Level.WARNING
                            if (debugLogger.enabled) {
                                debugLogger.logger.log(
                                    level,
                                    "[VendorList] mapping failed, stack skipped, stackId=${stack.id}, error=${error.message}"
                                )
                            }
                        }
                    }
                    .getOrNull()
            }.orEmpty()

        return VendorListData(
            specificationVersion = specificationVersion,
            version = version,
            language = language,
            purposes = purposes.values.toList(),
            specialPurposes = specialPurposes.values.toList(),
            features = features.values.toList(),
            stacks = stacks,
            vendors = vendors
        )
    }

    /**
     * A null map yields an empty map. Entries are keyed by each purpose's own id, not by the
     * source map key, so with a duplicate id the later entry wins.
     */
    private fun Map<Int, ConsentSource.Purpose>?.mapPurposes(purposeType: Int): Map<Int, PurposeData> {
        if (this == null) return emptyMap()

        return values.map { purpose ->
            val id = requireNotNull(purpose.id) {
                "Purpose id must not be null, purpose=$purpose"
            }
            PurposeData(
                purposeType = purposeType,
                id = id.toInt(),
                name = requireNotNullOrEmpty(purpose.name) {
                    "Purpose name must not be empty, purpose=$purpose"
                },
                description = requireNotNullOrEmpty(purpose.description) {
                    "Purpose description must not be empty, purpose=$purpose"
                },
                illustrations = requireNotNull(purpose.illustrations) {
                    "Purpose illustrations must not be empty, purpose=$purpose"
                }
            )
        }.associateBy(PurposeData::id)
    }

    /**
     * A data category without id or name fails the whole list, since this runs outside the
     * per-vendor guard.
     */
    private fun ConsentSource.mapDataCategories(): Map<Int, DataCategoryData> {
        return dataCategories
            ?.values?.map { dataCategory ->
                val categoryId = requireNotNull(dataCategory.id) {
                    "DataCategory id must not be null, purpose=$dataCategory"
                }
                DataCategoryData(
                    id = categoryId.toInt(),
                    name = requireNotNullOrEmpty(dataCategory.name) {
                        "DataCategory name must not be empty, purpose=$dataCategory"
                    }
                )
            }?.associateBy(DataCategoryData::id)
            .orEmpty()
    }

    private fun ConsentSource.Vendor.mapToVendor(
        purposes: Map<Int, PurposeData>,
        specialPurposes: Map<Int, PurposeData>,
        dataCategories: Map<Int, DataCategoryData>,
        features: Map<Int, PurposeData>
    ): VendorData {
        // An id listed both as a consent purpose and as a legitimate interest purpose rejects this
        // vendor.
        require((this.purposes.orEmpty() intersect legIntPurposes.orEmpty()).isEmpty()) {
            "Purpose ID must not be present in both purposes and legitimate interest purposes, vendor=$this"
        }

        // Every referenced id must exist in the map built from the same list, or the vendor is
        // rejected.
        val vPurposes = this.purposes.orEmpty().map { id ->
            val intId = id.toInt()
            requireNotNull(purposes[intId]) {
                "Vendor purpose id is missing, id=$intId, vendor=$this"
            }
        }

        val vLegIntPurposes = legIntPurposes.orEmpty().map { id ->
            val intId = id.toInt()
            requireNotNull(purposes[intId]) {
                "Vendor legitimate interest purpose id is missing, id=$intId, vendor=$this"
            }
        }

        // Flexible purpose ids are resolved against the ordinary purpose map.
        val vFlexiblePurposes = flexiblePurposes.orEmpty().map { id ->
            val intId = id.toInt()
            requireNotNull(purposes[intId]) {
                "Vendor flexible purpose id is missing, id=$intId, vendor=$this"
            }
        }
        val vSpecialPurposes = this.specialPurposes.orEmpty().map { id ->
            val intId = id.toInt()
            requireNotNull(specialPurposes[intId]) {
                "Vendor special purpose id is missing, id=$intId, vendor=$this"
            }
        }
        val vFeatures = this.features.orEmpty().map { id ->
            val intId = id.toInt()
            requireNotNull(features[intId]) {
                "Vendor feature id is missing, id=$intId, vendor=$this"
            }
        }
        val vDataCategories = this.dataCategories.orEmpty().map { id ->
            val intId = id.toInt()
            requireNotNull(dataCategories[intId]) {
                "Vendor data category id is missing, id=$intId, vendor=$this"
            }
        }

        // Only the first url entry is read. With no entries the policy url check below rejects the
        // vendor, and the claim url falls back to an empty string.
        val url = urls?.firstOrNull()

        return VendorData(
            vendorId = requireNotNull(id) {
                "Vendor id must not be null, vendor=$this"
            }.toInt(),
            name = requireNotNullOrEmpty(name) {
                "Vendor name must not be empty, vendor=$this"
            },
            purposes = vPurposes,
            specialPurposes = vSpecialPurposes,
            features = vFeatures,
            legIntPurposes = vLegIntPurposes,
            flexiblePurposes = vFlexiblePurposes,
            dataCategories = vDataCategories,
            storageRetention = retention?.value,
            policyUrl = requireNotNullOrEmpty(url?.privacy) {
                "Vendor policy url must not be empty, vendor=$this"
            },
            legIntClaimUrl = url?.legIntClaim.orEmpty(),
            deletedTimestamp = deletedTimestamp?.parseVendorListTimestamp()
        )
    }

    private companion object {

        /**
         * The 'Z' is a literal, so only UTC timestamps in this exact shape parse. Anything else
         * throws, which drops the vendor. The result is epoch milliseconds.
         */
        fun String.parseVendorListTimestamp(): Long {
            // A fresh formatter per call means no SimpleDateFormat state is shared between calls.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }

            return dateFormat.parse(this).time
        }

        /**
         * Rejects both null and "". The isNullOrEmpty contract lets the value be returned as a
         * non-null String.
         */
        fun requireNotNullOrEmpty(
            value: String?,
            lazyMessage: () -> String
        ): String {
            require(!value.isNullOrEmpty(), lazyMessage)

            return value
        }

        fun ConsentSource.Stack.mapToStack(
            purposes: Map<Int, PurposeData>
        ): StackData {
            return StackData(
                stackId = requireNotNull(id) {
                    "Stack id must not be null, stack=$this"
                }.toInt(),
                name = requireNotNullOrEmpty(name) {
                    "Stack name must not be empty, stack=$this"
                },
                description = requireNotNullOrEmpty(description) {
                    "Stack description must not be empty, stack=$this"
                },
                purposes = this.purposes.orEmpty().map { id ->
                    val intId = id.toInt()
                    requireNotNull(purposes[intId]) {
                        "Stack purpose id is missing, id=$intId, vendor=$this"
                    }
                }
            )
        }
    }
}
