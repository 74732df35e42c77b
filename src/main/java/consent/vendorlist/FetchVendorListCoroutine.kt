/*
 * Suspends until the manager's vendorsCountSubject yields a value, then returns that first value.
 */
package consent.vendorlist

import kotlinx.coroutines.flow.first as G

internal suspend fun fetchVendorList(manager: VendorListManager): Any? =
    manager.vendorsCountSubject.G()
