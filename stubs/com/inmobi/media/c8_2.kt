// Stand-in for an ad asset of the InMobi SDK's ad rendering (com.inmobi.media): the asset a click
// was made on.
package com.inmobi.media

open class c8_2
