// Stand-in for Firebase Crashlytics' native crash component (CrashlyticsNativeComponent) and the
// proxy that holds it once the NDK library hands it over (CrashlyticsNativeComponentDeferredProxy).
package crash

import java.util.concurrent.atomic.AtomicReference

interface NativeComponent

class NativeComponentHolder {
    /** The native component, once it is available. */
    val component = AtomicReference<NativeComponent?>()
}
