/*
 * Callback that receives an event Bundle together with request parameters as a string.
 */
package ad.events;

import android.os.Bundle;

public interface ParamsEventListener {
    void onParamsEvent(Bundle bundle, String requestParams);
}
