// Stand-in for com.amazon.device.ads.MRAIDPolicy.
package com.amazon.device.ads

enum class MRAIDPolicy { NONE, DFP, CUSTOM }
