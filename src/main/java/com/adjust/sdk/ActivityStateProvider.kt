package com.adjust.sdk

/** Gives the current Adjust activity state. */
interface ActivityStateProvider {
    fun getState(): ActivityStateProxy
}
