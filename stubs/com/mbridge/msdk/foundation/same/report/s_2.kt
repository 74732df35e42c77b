// Stand-in for Mintegral's report entry (com.mbridge.msdk.foundation.same.report) and its builder,
// which starts from the reason reported.
package com.mbridge.msdk.foundation.same.report

class s_2(val reason: String) {
    class a_2(private val reason: String) {
        fun a(): s_2 = s_2(reason)
    }
}
