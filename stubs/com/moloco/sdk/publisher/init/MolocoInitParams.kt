// Stand-in for Moloco's initialization parameters: the app context and the app key.
package com.moloco.sdk.publisher.init

import android.content.Context

class MolocoInitParams(val appContext: Context, val appKey: String)
