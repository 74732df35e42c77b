// Stand-in for the Adjust SDK's AdjustEvent: an event token (six alphanumeric characters, as Adjust
// requires) with callback parameters.
package com.adjust.sdk

class AdjustEvent(val eventToken: String?) {
    val callbackParameters = LinkedHashMap<String, String?>()

    fun isValid(): Boolean = eventToken != null && eventToken.length == 6 && eventToken.all { it.isLetterOrDigit() }

    fun addCallbackParameter(key: String, value: String?) {
        callbackParameters[key] = value
    }
}
