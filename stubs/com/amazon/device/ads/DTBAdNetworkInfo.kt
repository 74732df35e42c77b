// Stand-in for com.amazon.device.ads.DTBAdNetworkInfo.
package com.amazon.device.ads

class DTBAdNetworkInfo(val adNetwork: DTBAdNetwork)
