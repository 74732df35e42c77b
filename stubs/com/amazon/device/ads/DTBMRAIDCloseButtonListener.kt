// Stand-in for com.amazon.device.ads.DTBMRAIDCloseButtonListener.
package com.amazon.device.ads

interface DTBMRAIDCloseButtonListener {
    fun useCustomButtonUpdated()
}
