package sdkcore

import io.reactivex.SingleEmitter

/**
 * Starts an SDK and reports through [initEmitter] when it is ready.
 */
interface SdkInitializer {
    val initEmitter: SingleEmitter<Unit>
}
