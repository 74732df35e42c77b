// Stand-in for an ad of the InMobi SDK's ad rendering (com.inmobi.media.gb_2) that a controller step
// takes; only its type is used.
package com.inmobi.media

abstract class gb_2
