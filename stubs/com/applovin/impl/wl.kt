// Stand-in for the AppLovin SDK's internal mediation load error (com.applovin.impl.wl), the error a
// mediated network's load failed with.
package com.applovin.impl

open class wl
