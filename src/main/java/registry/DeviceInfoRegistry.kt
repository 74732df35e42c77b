package registry

/**
 * The device and app facts that metrics heartbeats carry. Each stays null until the ad SDK that
 * knows it sets it; unknown fields are left out of the heartbeat.
 */
object DeviceInfoRegistry {
    class DeviceInfo {
        @Volatile var platformVersion: String? = null
        @Volatile var platformCode: String? = null
        @Volatile var deviceSeries: String? = null
        @Volatile var deviceType: String? = null
        @Volatile var carrierType: String? = null
    }

    class AppInfo {
        @Volatile var versionName: String? = null
    }

    @JvmField
    val deviceInfo = DeviceInfo()

    @JvmField
    val appInfo = AppInfo()
}
