// Stand-in for com.inmobi.ads.AdMetaInfo: facts of a loaded InMobi ad.
package com.inmobi.ads

class AdMetaInfo(val creativeID: String?, val bid: Double)
