// Stand-in for Unity Ads' com.unity3d.ads.metadata.MetaData: values are kept per key once
// committed.
package com.unity3d.ads.metadata

import android.content.Context

open class MetaData(context: Context) {
    private val pending = LinkedHashMap<String, Any?>()

    fun set(key: String, value: Any?): Boolean {
        pending[key] = value
        return true
    }

    fun commit() {
        committed.putAll(pending)
    }

    companion object {
        val committed: MutableMap<String, Any?> = LinkedHashMap()
    }
}
