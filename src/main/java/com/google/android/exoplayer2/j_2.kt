package com.google.android.exoplayer2

import com.google.android.gms.tasks.OnFailureListener

/** The push token request's failure listener: a failed fetch is dropped, only a token goes on. */
class j_2 : OnFailureListener {
    override fun onFailure(e: Exception) {}
}
