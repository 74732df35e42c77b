/*
 * Creates one DeviceInfo2 from the given Context when the holder is constructed.
 */
package app.analytics.adjust

import android.content.Context
import app.device2.DeviceInfo2

internal class ConsentSdkHolder(context: Context): SdkProvider {
    val sdk = DeviceInfo2(context)
}
