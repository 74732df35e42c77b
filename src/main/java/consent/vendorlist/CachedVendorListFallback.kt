/*
 * Picks one of two vendor-list fallback behaviors from the constructor's argument order and runs
 * it when invoked. The (useEmbedded, manager) form is mode 0, a fetch-timeout handler: it logs,
 * then returns the manager's lazyVendorList value when useEmbedded is set and isVendorListValid()
 * is false, and Unit otherwise. The (manager, useEmbedded) form is mode 1: it checks a cached
 * VendorListData against the server version and specification held in the manager's consentConfig.
 */
package consent.vendorlist

import consentlog.ConsentLogHolder
import consent.applies.AppliesProvider
import java.util.logging.Level

internal class CachedVendorListFallback private constructor(
    private val mode: Int,
    val _fetchVendorListCoroutine: VendorListManager,
    val useEmbedded: Boolean
) : Function1<Any?, Any> {

    /**
     * Only the parameter order separates this from the next constructor, so swapping the arguments
     * switches from version checking to timeout handling.
     */
    constructor(manager: VendorListManager, useEmbedded: Boolean) : this(1, manager, useEmbedded)

    constructor(useEmbedded: Boolean, manager: VendorListManager) : this(0, manager, useEmbedded)

    override fun invoke(data: Any?): Any = when (mode) {
        0 -> {
            val logger = ConsentLogHolder.logger
            if (logger.enabled) {
                logger.delegate.log(
                    Level.CONFIG,
                    "[VendorList] get vendorList timeout, use embedded=" + useEmbedded
                )
            }
            if (useEmbedded && !_fetchVendorListCoroutine.isVendorListValid()) {
                _fetchVendorListCoroutine.lazyVendorList.value
            } else {
                Unit
            }
        }

        else -> {
            val list = data as VendorListData
            val config = _fetchVendorListCoroutine.consentConfig as AppliesProvider
            // Example: with a server version of 50, a cached list of version 48 throws below
            // unless useEmbedded is set.
            val serverVersion = (config.serverVendorListVersion.get() as Number).toInt()
            val serverSpec = (config.serverVendorListSpecification.get() as Number).toInt()
            // Rejects when the spec or the version falls below the server's. With useEmbedded set it
            // never throws.
            if (!useEmbedded && (list.specificationVersion < serverSpec || list.version < serverVersion)) {
                val logger = ConsentLogHolder.logger
                if (logger.enabled) {
                    logger.delegate.log(
                        Level.WARNING,
                        "[VendorList] error on loadCachedVendorList: incompatible versions"
                    )
                }
                throw Exception("[VendorList] couldn't load vendor list, loaded version < server")
            }
            list
        }
    }
}
