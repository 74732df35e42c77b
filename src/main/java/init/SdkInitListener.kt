/*
 * Maps the initialization callbacks of the Fyber Marketplace, Moloco and HyBid SDKs onto one pair
 * of lambdas. Success calls onInitCompleted, and failure calls onInitFailed with an Exception.
 * Every callback fires on its own, so an instance shared across SDKs may run the lambdas several
 * times.
 */
package init

import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener.FyberInitStatus
import com.moloco.sdk.publisher.Initialization
import com.moloco.sdk.publisher.MolocoInitStatus
import com.moloco.sdk.publisher.MolocoInitializationListener
import net.pubnative.lite.sdk.HyBid

internal class SdkInitListener(
    private val onInitCompleted: () -> Unit,
    private val onInitFailed: (Exception) -> Unit
) : OnFyberMarketplaceInitializedListener, MolocoInitializationListener, HyBid.InitialisationListener {

    override fun onFyberMarketplaceInitialized(status: FyberInitStatus) {
        when (status) {
            // Any Fyber status other than SUCCESSFULLY counts as failure, and its enum name
            // becomes the exception message.
            FyberInitStatus.SUCCESSFULLY -> onInitCompleted.invoke()
            else -> onInitFailed.invoke(Exception(status.name))
        }
    }

    override fun onInitialisationFinished(successful: Boolean) {
        if (successful) {
            onInitCompleted.invoke()
        } else {
            onInitFailed.invoke(Exception("initialization failed"))
        }
    }

    override fun onMolocoInitializationStatus(status: MolocoInitStatus) {
        when (status.initialization) {
            Initialization.SUCCESS -> onInitCompleted.invoke()
            // Moloco statuses other than SUCCESS and FAILURE are ignored, so neither lambda runs.
            Initialization.FAILURE -> onInitFailed.invoke(Exception("initialization failed"))
            else -> {
            }
        }
    }
}
