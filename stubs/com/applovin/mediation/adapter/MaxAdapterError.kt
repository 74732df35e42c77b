// Stand-in for com.applovin.mediation.adapter.MaxAdapterError: an adapter-side MAX error with its
// code. TIMEOUT carries the code the project reads as a timeout ("tmax").
package com.applovin.mediation.adapter

import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxError

class MaxAdapterError(override val code: Int, override val message: String) : MaxError {
    override val waterfall: MaxAdWaterfallInfo? = null

    override fun toString(): String = "MaxAdapterError(code=$code, message=$message)"

    companion object {
        @JvmField
        val TIMEOUT = MaxAdapterError(-5206, "Adapter timed out")

        @JvmField
        val INVALID_CONFIGURATION = MaxAdapterError(-5202, "Invalid configuration")
    }
}
