// Stand-in for net.pubnative.lite.sdk.DeviceInfo: only its listener is used.
package net.pubnative.lite.sdk

class DeviceInfo {
    interface Listener {
        fun onInfoLoaded()
    }
}
