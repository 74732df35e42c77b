// Stand-in for Meta Audience Network's com.facebook.ads.AdSettings: keeps the data processing
// options it is given.
package com.facebook.ads

object AdSettings {
    var dataProcessingOptions: Array<String> = emptyArray()
        private set
    var dataProcessingCountry: Int = 0
        private set
    var dataProcessingState: Int = 0
        private set

    @JvmStatic
    fun setDataProcessingOptions(options: Array<String>) {
        setDataProcessingOptions(options, 0, 0)
    }

    @JvmStatic
    fun setDataProcessingOptions(options: Array<String>, country: Int, state: Int) {
        dataProcessingOptions = options
        dataProcessingCountry = country
        dataProcessingState = state
    }
}
