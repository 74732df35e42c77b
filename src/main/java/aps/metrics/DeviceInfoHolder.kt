package aps.metrics

/** Holds the metrics event that a heartbeat reports. */
class DeviceInfoHolder(@JvmField val event: MetricsEvent)
