// Stand-in for ironSource's IronLog: the SDK's log channels; each writes its lines to Android's log
// under its own name.
package com.ironsource.mediationsdk.logger

import android.util.Log

enum class IronLog {
    CALLBACK, INTERNAL;

    fun info(message: String) {
        Log.i("IronLog.$name", message)
    }

    fun verbose(message: String) {
        Log.v("IronLog.$name", message)
    }
}
