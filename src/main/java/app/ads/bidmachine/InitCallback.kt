/*
 * Bridges BidMachine's initialization callback to a lambda, invoked whenever the SDK reports
 * initialization finished.
 */
package app.ads.bidmachine

import adnetwork.init.InitLambda
import io.bidmachine.InitializationCallback

internal class InitCallback(
    private val initCompleted: InitLambda
) : InitializationCallback {

    override fun onInitialized() {
        initCompleted.invoke()
    }
}
