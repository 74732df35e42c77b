/*
 * Passes every MAX adapter initialization parameter through unchanged, except that isTesting also
 * reports true whenever AdNetworkSupport.debugMode is set.
 */
package ad.mediation

import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters

class MaxAdapterInitializationParametersWrapper(
    val delegate: MaxAdapterInitializationParameters,
) : MaxAdapterInitializationParameters by delegate {

    override fun isTesting(): Boolean {
        return delegate.isTesting ||
                AdNetworkSupport.debugMode
    }
}
