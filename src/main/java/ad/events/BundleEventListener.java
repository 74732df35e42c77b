/*
 * Callback that receives an event's parameters as a single Bundle.
 */
package ad.events;

import android.os.Bundle;

public interface BundleEventListener {
    void onEvent(final Bundle eventParams);
}
