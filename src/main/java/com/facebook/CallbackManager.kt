/*
 * Declares a callback manager that reports whether it handled an activity result, a data class
 * that bundles the request code, result code and intent, and a factory whose create returns a new
 * CallbackManagerImpl.
 */
package com.facebook

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl

public interface CallbackManager {

    public fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    public data class ActivityResultParameters(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent?
    )

    public object Factory {

        @JvmStatic
        public fun create(): CallbackManager = CallbackManagerImpl()
    }
}
