// Stand-in for Mintegral's settings of one app (com.mbridge.msdk.c).
package com.mbridge.msdk.c

class g_2(val appId: String)
