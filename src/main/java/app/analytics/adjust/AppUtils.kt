/*
 * Stateless helpers, each working only on its arguments. They cover a recursive scan that sizes a
 * directory tree and lists entries down to a depth limit, mapping Play Billing response codes to
 * BillingError with readable messages, and wrapping any Throwable as a BillingError. The last
 * helper launches ConsentActivity with a ConsentScreen mode.
 */
package app.analytics.adjust

import android.app.Activity
import android.content.Intent
import app.billing6.BillingError
import app.cache.DirectoryEntry
import app.cache.DirectorySnapshot
import app.consent3.ConsentScreen
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.lorrafen.consent2.ui.consent.ConsentActivity
import java.io.File

object AppUtils : UtilityProvider {
    /**
     * Returns the total byte size of dir and, within maxDepth, a flat entry list. Example with
     * maxDepth 1, minSize 100 and depth 0: D holds file f of 500 bytes and directory S holding g
     * of 300 bytes. Here g is below the limit and adds only its size, S gives one entry of 300,
     * and D lists f, S/ and its own entry of 800.
     */
    fun listFilesRecursive(
        dir: File,
        path: String,
        depth: Int,
        maxDepth: Int,
        minSize: Long
    ): DirectorySnapshot {
        // Past maxDepth there is no list, so deeper levels contribute only their size.
        val entries: MutableList<DirectoryEntry>? = if (depth <= maxDepth) ArrayList() else null
        val size: Long
        if (dir.isDirectory) {
            // listFiles returns null when the directory cannot be read; it then counts as empty
            // with size 0.
            val files = dir.listFiles()
            var totalSize = 0L
            var lastModified = 0L
            if (files != null) {
                for (file in files) {
                    val child = listFilesRecursive(file, "$path/${file.name}", depth + 1, maxDepth, minSize)
                    val childSize = child.size
                    totalSize += childSize
                    // Each child's date is that child's own lastModified, not the newest time in
                    // its subtree.
                    lastModified = maxOf(lastModified, child.date)
                    // Children's entries are merged only while depth is below maxDepth and the
                    // child exceeds minSize. The directory's own entry is added after them, so it
                    // comes last.
                    if (depth < maxDepth && childSize > minSize) {
                        val childEntries = child.entries
                        if (childEntries != null && entries != null) {
                            entries.addAll(childEntries)
                        }
                    }
                }
            }
            size = totalSize
            if (depth <= maxDepth && entries != null) {
                entries.add(DirectoryEntry(name = "$path/", size = size, date = lastModified))
            }
        } else if (dir.isFile) {
            size = dir.length()
            if (depth <= maxDepth && size >= minSize && entries != null) {
                entries.add(DirectoryEntry(name = path, size = size, date = dir.lastModified()))
            }
        } else {
            // A path that is neither a file nor a directory, such as one that does not exist,
            // counts as size 0.
            size = 0L
        }
        // The snapshot date is dir's own modification time, not the newest child time computed
        // above.
        return DirectorySnapshot(entries, size, dir.lastModified())
    }
    /**
     * Codes not listed below keep their number but get the message "unknown".
     */
    fun billingResultFromCode(responseCode: Int) = BillingError(
        responseCode,
        when (responseCode) {
            BillingResponseCode.OK -> "Success"
            BillingResponseCode.USER_CANCELED -> "User pressed back or canceled a dialog"
            BillingResponseCode.SERVICE_DISCONNECTED -> "Play Store service is not connected now - potentially transient state"
            BillingResponseCode.BILLING_UNAVAILABLE -> "Billing API version is not supported for the type requested"
            BillingResponseCode.ITEM_UNAVAILABLE -> "Requested product is not available for purchase"
            BillingResponseCode.DEVELOPER_ERROR -> "Developer error"
            BillingResponseCode.ERROR -> "Fatal error during the API action"
            BillingResponseCode.ITEM_ALREADY_OWNED -> "Failure to purchase since item is already owned"
            BillingResponseCode.ITEM_NOT_OWNED -> "Failure to consume since item is not owned"
            BillingResponseCode.FEATURE_NOT_SUPPORTED -> "Requested feature is not supported by Play Store on the current device"
            BillingResponseCode.SERVICE_UNAVAILABLE -> "Network connection is down"
            BillingResponseCode.NETWORK_ERROR -> "A network error occurred during the operation"
            BillingResponseCode.SERVICE_TIMEOUT -> "The request has reached the maximum timeout before Google Play responds"
            else -> "unknown"
        }
    )
    /**
     * An existing BillingError passes through unchanged. Any other throwable becomes
     * DEVELOPER_ERROR carrying its message, which may be null.
     */
    fun asBillingError(error: Throwable): BillingError =
        when (error) {
            is BillingError -> error
            else -> BillingError(BillingResponseCode.DEVELOPER_ERROR, error.message)
        }
    /**
     * For the putExtra call below to compile, ConsentScreen must be Serializable or Parcelable.
     */
    fun openConsent(activity: Activity, consent: ConsentScreen) {
        val intent = Intent(activity, ConsentActivity::class.java).apply {
            // The mode goes under the key that ConsentActivity reads.
            putExtra("mode", consent)
        }
        activity.startActivity(intent, null)
    }
}
