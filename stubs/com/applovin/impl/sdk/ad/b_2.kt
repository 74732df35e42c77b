// Stand-in for the AppLovin SDK's internal ad helpers (com.applovin.impl.sdk.ad): y maps a mediation
// load error through the given mapper.
package com.applovin.impl.sdk.ad

import com.applovin.impl.wl
import mapping.ValueMapper

object b_2 {
    @JvmStatic
    fun y(mapper: ValueMapper, error: wl): Any = mapper.apply(error)
}
