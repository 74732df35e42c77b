/*
 * Packs eight small vendor-list callbacks into one function class keyed by mode, exposed as the
 * named companion singletons. Modes 0, 1, 3, 5 and 6 only log and return Unit. Mode 2 tests a
 * version Int and mode 4 reads the Boolean at the front of a Pair, the shape RegionReducer
 * returns. Mode 7 rebuilds VendorListData with only the vendors that pass its filter.
 */
package consent.vendorlist

import consentlog.ConsentLogHolder
import java.util.logging.Level

internal class VendorListAction(private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any = when (mode) {
        0 -> {
            val logger = ConsentLogHolder.logger
            if (logger.enabled) {
                logger.delegate.log(Level.FINE, "[VendorList] locale change when app was killed detected")
            }
            Unit
        }

        1 -> {
            val logger = ConsentLogHolder.logger
            if (logger.enabled) {
                logger.delegate.log(Level.FINE, "[VendorList] locale changed")
            }
            Unit
        }

        2 -> {
            val version = p0 as Int
            // Returns false only for -1; 0 and every other Int give true.
            version != -1
        }

        3 -> {
            val version = p0 as Int
            val logger = ConsentLogHolder.logger
            if (logger.enabled) {
                logger.delegate.log(Level.FINE, "[VendorList] server version changed, version=$version")
            }
            Unit
        }

        // The first element must be a Boolean, or the cast throws.
        4 -> (p0 as Pair<*, *>).first as Boolean

        5 -> {
            val logger = ConsentLogHolder.logger
            if (logger.enabled) {
                logger.delegate.log(Level.FINE, "[VendorList] move to EU detected")
            }
            Unit
        }

        6 -> {
            val error = p0 as Throwable
            val logger = ConsentLogHolder.logger
            if (logger.enabled) {
                logger.delegate.log(Level.SEVERE, "Error during parsing of embedded vendor list", error)
            }
            Unit
        }

        else -> {
            val data = p0 as VendorListData
            // Every field is copied unchanged except vendors, which is replaced by the filtered
            // list.
            VendorListData(
                data.specificationVersion,
                data.version,
                data.language,
                data.purposes,
                data.specialPurposes,
                data.features,
                data.stacks,
                data.vendors.filter { vendor ->
                    if (vendor.deletedTimestamp != null) return@filter false
                    // A vendor carrying any deletedTimestamp is dropped at once, whatever its
                    // purposes.
                    val purposes = vendor.purposes
                    val legInts = vendor.legIntPurposes
                    // At least one of the four lists must be non-empty; a vendor with nothing
                    // declared is dropped.
                    val hasContent =
                        purposes.isNotEmpty() || legInts.isNotEmpty() || vendor.specialPurposes.isNotEmpty() || vendor.features.isNotEmpty()
                    // all() is true on an empty list, so a vendor with only features passes. A
                    // single id outside the ConsentPurposeFilters sets drops the whole vendor.
                    hasContent && purposes.all { it.id in ConsentPurposeFilters.allPurposeIds } && legInts.all { it.id in ConsentPurposeFilters.legIntPurposeIds }
                }
            )
        }
    }

    companion object {
        @JvmField
        val LOCALE_CHANGED_WHILE_KILLED = VendorListAction(0)

        @JvmField
        val LOCALE_CHANGED = VendorListAction(1)

        @JvmField
        val IS_VALID_VERSION = VendorListAction(2)

        @JvmField
        val LOG_SERVER_VERSION_CHANGED = VendorListAction(3)

        @JvmField
        val IS_MOVED_TO_EU = VendorListAction(4)

        @JvmField
        val LOG_MOVE_TO_EU = VendorListAction(5)

        @JvmField
        val LOG_EMBEDDED_PARSE_ERROR = VendorListAction(6)

        @JvmField
        val FILTER_VENDORS = VendorListAction(7)
    }
}
