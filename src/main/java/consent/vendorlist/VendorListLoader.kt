/*
 * Supplies vendor-list JSON text to VendorListManager as a Callable chosen by index. Index 0 first
 * tries to read the embedded vendor count and publish it through vendorsCountSubject, logging but
 * swallowing any failure. It then passes the embedded_vendor_list.json asset stream to q_2.d1 and
 * returns the result. Any other index passes vendor_list.json in the app's files directory to
 * q_2.g1 while holding the manager's lock.
 */
package consent.vendorlist

import consentlog.ConsentLogHolder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.io.File
import java.util.concurrent.Callable
import java.util.logging.Level
import kotlin.concurrent.withLock

/**
 * Lambda-based `Callable` used in VendorListManager.
 */
internal class VendorListLoader(
    private val owner: VendorListManager,
    private val index: Int
) : Callable<String?> {
    override fun call(): String? {
        val context = owner.context
        return when (index) {
            0 -> {
                // Running the block on owner resolves vendorsCountSubject against the manager. A
                // failure to open, read or convert the count lands in onFailure instead of
                // aborting the load.
                owner.runCatching {
                    val resources = context.assets.open("embedded_vendor_list_count")
                    val embeddedCount = q_2.d1(resources).toInt()
                    // Only a positive count is emitted; zero or a negative value is skipped
                    // without a log.
                    if (embeddedCount > 0) {
                        val logger = ConsentLogHolder.logger
                        if (logger.enabled) {
                            logger.delegate.log(Level.FINE, "[VendorList] vendors count loaded: $embeddedCount")
                        }
                        vendorsCountSubject.tryEmit(embeddedCount)
                    }
                }.onFailure {
                    val logger = ConsentLogHolder.logger
                    if (logger.enabled) {
                        logger.delegate.log(
                            Level.SEVERE,
                            "[VendorList] failed to read embedded vendors count",
                            it
                        )
                    }
                }
                val logger = ConsentLogHolder.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.FINE, "[VendorList] Loading stored vendor list from assets")
                }
                // This open is outside runCatching, so a missing list asset propagates out of
                // call().
                val resources = context.assets.open("embedded_vendor_list.json")
                q_2.d1(resources)
            }

            else -> {
                val lock = owner.lock
                // Other code holding the same lock cannot overlap with this read.
                lock.withLock {
                    val file = File(context.filesDir, "vendor_list.json")
                    q_2.g1(file)
                }
            }
        }
    }
}
