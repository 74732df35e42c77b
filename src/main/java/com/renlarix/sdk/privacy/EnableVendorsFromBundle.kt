/*
 * Reads vendor enable flags from an Android Bundle and passes them to the privacy center, one
 * Partner per known key; any exception is caught and logged instead of reaching the caller.
 */
package com.renlarix.sdk.privacy

import android.os.Bundle
import com.renlarix.sdk.StabilityHelper
import com.renlarix.sdk.exception.ExceptionHandlingStrategy
import com.renlarix.sdk.internal.bidding.Partner

private val vendorsMetaDataMap: Map<String, Partner> by lazy {
    mapOf(
        "com.renlarix.sdk.vendor_enable_liveramp" to Partner.LIVERAMP,
        "com.renlarix.sdk.vendor_enable_neustar" to Partner.NEUSTAR
    )
}

// A vendor whose key is absent from the bundle stays enabled.
fun PrivacyCenter.setVendorsEnabled(bundle: Bundle) {
    val strategy = ExceptionHandlingStrategy.LogAndIgnore
    try {
        // A throw stops the loop, so the vendors after it keep their previous setting.
        vendorsMetaDataMap.forEach {
            setVendorEnabled(it.value, bundle.getBoolean(it.key, true))
        }
    } catch (e: Throwable) {
        when (strategy) {
            ExceptionHandlingStrategy.LogAndIgnore -> StabilityHelper.logException("[Automatically caught]", e)
            ExceptionHandlingStrategy.Ignore -> Unit
        }
    }
}
