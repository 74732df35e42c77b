// Stand-in for Ogury's consent entry for consent given outside its own consent manager
// (com.ogury.cm.OguryChoiceManagerExternal): keeps the IAB TCF v2 string and the non-IAB vendors.
package com.ogury.cm

object OguryChoiceManagerExternal {
    object TcfV2 {
        @Volatile
        var tcString: String? = null
            private set

        @Volatile
        var nonIabVendors: Array<Int> = emptyArray()
            private set

        @JvmStatic
        fun setConsent(tcString: String?, nonIabVendors: Array<Int>) {
            this.tcString = tcString
            this.nonIabVendors = nonIabVendors
        }
    }
}
