// Stand-in for the Meta (Facebook) SDK's CallbackManagerImpl behind CallbackManager.Factory.create():
// no SDK screen registers a request code here, so no activity result is handled (false).
package com.facebook.internal

import android.content.Intent
import com.facebook.CallbackManager

class CallbackManagerImpl : CallbackManager {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
}
