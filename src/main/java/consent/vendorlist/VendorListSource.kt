package consent.vendorlist

import android.content.Context
import network2.NetworkManager

/**
 * Holds the context and network manager that it uses as a VendorListLoader.
 */
class VendorListSource(
    val context: Context,
    val connectionManager: NetworkManager
) : VendorListLoader
